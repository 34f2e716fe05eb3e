/*
 * Creates the table of units that belong to bundles, plus a trigger that gives each newly inserted
 * bundle one starter unit.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class BundleUnitsTable extends BaseTable {

    /**
     * Must run before any bundle is inserted, since the trigger fires only for later inserts;
     * BundlesTable calls it after creating bundles and before seeding. The starter unit refers to
     * new._id, has a fixed name, checked, notify and date set to 0, and sort order 1.
     */
    public static void createTable(SQLiteDatabase db) {
        // ON DELETE CASCADE removes a bundle's units along with it only on connections where
        // foreign keys are enabled, as VzrDatabaseHelper.onOpen does.
        db.execSQL("create table " + BUNDLE_UNITS_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_BUNDLE_ID + " integer , "
                + COLUMN_UNIT_NAME + " text not null, "
                + COLUMN_UNIT_CHECKED + " integer not null, "
                + COLUMN_UNIT_NOTIFY + " integer not null, "
                + COLUMN_UNIT_DATE + " integer not null, "
                + COLUMN_SORT_ORDER + " integer not null, "
                + "FOREIGN KEY(" + COLUMN_BUNDLE_ID + ") REFERENCES " + BUNDLES_TABLE_NAME + "(_id) ON DELETE CASCADE"
                + ");");

        // every new bundle gets an initial unit
        db.execSQL( "CREATE TRIGGER add_bundle_initial_unit AFTER "
                + "INSERT ON " + BUNDLES_TABLE_NAME + " "
                + "BEGIN "
                + " INSERT INTO " + BUNDLE_UNITS_TABLE_NAME
                + " ("
                + COLUMN_BUNDLE_ID + ", "
                + COLUMN_UNIT_NAME + ", "
                + COLUMN_UNIT_CHECKED + ", "
                + COLUMN_UNIT_NOTIFY + ", "
                + COLUMN_UNIT_DATE + ", "
                + COLUMN_SORT_ORDER + ")"
                + " VALUES (new." + COLUMN_PRIMARY_KEY + ", '" + "Полис Пример" + "', 0, 0, 0, 1"
                + "); "
                + "END;");
    }
}
