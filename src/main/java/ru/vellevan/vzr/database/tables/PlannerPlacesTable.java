/*
 * Creates the planner places table: a required name, latitude and longitude stored as reals, an
 * optional note and a required sort order. Unlike the weather places table, it has a note column.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class PlannerPlacesTable extends PlacesTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + PLANNER_PLACES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_PLACE_NAME + " text not null, "
                + COLUMN_PLACE_LATITUDE + " real not null, "
                + COLUMN_PLACE_LONGITUDE + " real not null, "
                + COLUMN_PLACE_NOTE + " text, "
                + COLUMN_SORT_ORDER + " integer not null "
                + ");");
    }
}
