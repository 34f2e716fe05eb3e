/*
 * Creates the user's policies table. The number and territory may be null, the begin and end dates
 * are required text, the reminder flag and sort order are required integers, and the reminder time
 * is optional text.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class PoliciesTable extends BaseTable {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + MY_POLICIES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_POLICY_NUMBER + " text, "
                + COLUMN_POLICY_TERRITORY + " text, "
                + COLUMN_POLICY_DATE_BEGIN + " text not null, "
                + COLUMN_POLICY_DATE_ENDING + " text not null, "
                + COLUMN_TIME_REMIND_ACTIVE + " integer not null, "
                + COLUMN_SORT_ORDER + " integer not null,"
                + COLUMN_TIME_REMIND
                + " text );");
    }
}
