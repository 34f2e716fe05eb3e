/*
 * Creates the points table, and rebuilds it on upgrade.
 */
package ru.vellevan.vzr.storage.schema;

import net.sqlcipher.database.SQLiteDatabase;

public class PointsTable extends VersionedSchema {
    public static void create(SQLiteDatabase db) {
        // The unique key is remote_id, city_id and mode_sales with ON CONFLICT REPLACE. Inserting
        // a row whose three values match an existing row deletes the old row and stores the new
        // one under a fresh _id. Two rows that differ only in mode_sales, such as "a" and "b" for
        // the same remote_id and city, both stay.
        db.execSQL("create table " + "points" + "(" + "_id"
                + " integer primary key autoincrement, " + "remote_id"
                + " integer not null, " + "city_id"
                + " integer not null, " + "address"
                + " text not null, " + "address_remark" + " text, "
                + "latitude" + " real not null, " + "longitude"
                + " real not null, " + "phone" + " text, "
                + "claim_phone" + " text, " + "fax" + " text, "
                + "email" + " text, " + "sales_work_hours"
                + " text, " + "claim_settlements_work_hours" + " text, "
                + "holiday_work_hours" + " text, "
                + "holiday_claim_work_hours" + " text, "
                + "mode_sales" + " text, " + "mode_claims"
                + " text, " + "subway" + " text, " + "work_types"
                + " text not null, " + "schedule_remark" + " text, "
                + "UNIQUE (" + "remote_id" + ", " + "city_id" + ", "
                + "mode_sales" + ") ON CONFLICT REPLACE);");
    }

    /**
     * Both version numbers are ignored. Every upgrade drops the table and creates it empty, so all
     * stored points are lost and must be loaded again.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion,
                               int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "points");
        create(db);
    }
}
