/*
 * Creates the table of budget notification dates, each stored as a required integer under an
 * autoincrement key.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class BudgetNotifyDatesTable extends BaseTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + BUDGET_NOTIFY_DATES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_NOTIFICATION_DATE + " integer not null"
                + ");");
    }
}
