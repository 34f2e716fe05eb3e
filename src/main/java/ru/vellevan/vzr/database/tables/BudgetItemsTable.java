/*
 * Creates the budget expenses table, with one row per expense holding a required integer date and
 * a required real amount.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class BudgetItemsTable extends BaseTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + BUDGET_ITEMS_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_BUDGET_ITEM_DATE + " integer not null, "
                + COLUMN_BUDGET_SUM + " real not null"
                + ");");
    }
}
