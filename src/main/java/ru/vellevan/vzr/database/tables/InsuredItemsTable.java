/*
 * Creates the insured items table; each row holds a required name and a required policy number
 * stored as an integer.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class InsuredItemsTable extends BaseTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + INSURED_ITEMS_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_INSURED_ITEM_NAME + " text not null, "
                + COLUMN_INSURED_ITEM_POLICY_NUMBER + " integer not null "
                + ");");
    }
}
