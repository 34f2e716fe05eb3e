/*
 * Creates the weather places table, where each row needs a name, a latitude and longitude stored
 * as reals, and a sort order; unlike the planner table, it has no note column.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class WeatherPlacesTable extends PlacesTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + WEATHER_PLACES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_PLACE_NAME + " text not null, "
                + COLUMN_PLACE_LATITUDE + " real not null, "
                + COLUMN_PLACE_LONGITUDE + " real not null, "
                + COLUMN_SORT_ORDER + " integer not null "
                + ");");
    }
}
