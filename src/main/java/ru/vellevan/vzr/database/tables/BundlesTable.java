/*
 * Creates the bundles table and its dependent units table and trigger, then seeds the three names
 * in bundleNames, each with sort order 1.
 */
package ru.vellevan.vzr.database.tables;

import net.sqlcipher.database.SQLiteDatabase;

public class BundlesTable extends BaseTable {

    public static String[] bundleNames = new String[] {
            "Командировка",
            "Летний отпуск",
            "Зимний отпуск",
    };

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + BUNDLES_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_BUNDLE_NAME + " text not null, "
                + COLUMN_SORT_ORDER + " integer not null "
                + ");");

        // Created before seeding, so the trigger adds one starter unit to each of the three seeded
        // bundles.
        BundleUnitsTable.createTable(db);

        // insert initial values
        db.beginTransaction();
        for (String bundleName : bundleNames) {
            // Each name is placed inside single quotes in the SQL, so an entry must contain no
            // apostrophe.
            db.execSQL(String.format("insert into " + BUNDLES_TABLE_NAME
                            + " (" + COLUMN_BUNDLE_NAME + ", " + COLUMN_SORT_ORDER + ")"
                            + " VALUES('%s', 1);",
                    bundleName));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
