/*
 * Defines the table of serialised extra data for each policy and creates it when a database is
 * upgraded from version 1.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class AdditionalItemsTable extends BaseTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + MY_POLICIES_ADDITIONAL_ITEMS_TABLE_NAME
                + "(" + COLUMN_ADDITIONAL_ID + " integer primary key, "
                + COLUMN_ADDITIONAL_SERIALISED_INFO + " blob, "
                + COLUMN_ADDITIONAL_EDITABLE_ROW  + " integer "
                + ");");
    }


    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For old 1 and new 5 this check passes; for old 2 or later it is skipped.
        if (oldVersion <= 1 && newVersion >= 2) {
            createTable(db);
        }
    }
}
