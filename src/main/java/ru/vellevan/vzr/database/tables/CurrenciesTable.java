/*
 * Creates the currencies table, with one row per currency holding a required text code and a
 * required integer count.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class CurrenciesTable extends BaseTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + CURRENCIES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_CURRENCY_CODE + " text not null, "
                + COLUMN_CURRENCY_COUNT + " integer not null "
                + ");");
    }
}
