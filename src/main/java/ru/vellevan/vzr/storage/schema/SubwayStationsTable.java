/*
 * Creates the subway_stations table and rebuilds it empty on any upgrade.
 */
package ru.vellevan.vzr.storage.schema;

import net.sqlcipher.database.SQLiteDatabase;

public class SubwayStationsTable extends VersionedSchema {
    public static void create(SQLiteDatabase db) {
        // The unique key includes point_type, so the same station name, city and remote id can
        // appear once for each point type. An exact repeat of all four replaces the old row.
        db.execSQL("create table " + "subway_stations" + "("
                + "_id"
                + " integer primary key autoincrement, "
                + "remote_id" + " integer not null, "
                + "city_id" + " integer not null, "
                + "name" + " text not null, "
                + "point_type" + " integer not null, "
                + "UNIQUE (" + "name" + ", " + "city_id" + ", " + "remote_id" + ","+ "point_type" + ") ON CONFLICT REPLACE);");
    }

    /**
     * Upgrade ignores the versions and discards every stored station by dropping the table.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion,
                               int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "subway_stations");
        create(db);
    }
}
