/*
 * Creates the station_name_isn table and rebuilds it empty on any upgrade.
 */
package ru.vellevan.vzr.storage.schema;

import android.provider.BaseColumns;

import net.sqlcipher.database.SQLiteDatabase;

public class StationNameIsnTable extends BaseSchema {
    public static void create(SQLiteDatabase db) {
        // All three columns are required. A row repeating the same name, isn and region_isn
        // replaces the earlier one, while a change in any single value adds a new row.
        db.execSQL("create table " + "station_name_isn" + "("
                + BaseColumns._ID + " integer primary key autoincrement, "
                + "name" + " text not null, "
                + "isn" + " text not null, "
                + "region_isn" + " text not null, "
                + "UNIQUE (" + "name" + ", " + "isn" + ", " + "region_isn"
                + ") ON CONFLICT REPLACE);");
    }

    /**
     * Version numbers are not checked; the table is always dropped and recreated empty.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion,
                               int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "station_name_isn");
        create(db);
    }
}
