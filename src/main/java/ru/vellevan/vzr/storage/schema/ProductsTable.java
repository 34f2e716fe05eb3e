/*
 * Creates the products table and rebuilds it empty on any upgrade.
 */
package ru.vellevan.vzr.storage.schema;

import android.provider.BaseColumns;

import net.sqlcipher.database.SQLiteDatabase;

public class ProductsTable extends BaseSchema {
    public static void create(SQLiteDatabase db) {
        // name may be NULL. SQLite treats NULLs as distinct in a UNIQUE constraint, so rows with a
        // null name never replace one another even when isn matches.
        db.execSQL("create table " + "products" + "("
                + BaseColumns._ID + " integer primary key autoincrement, "
                + "name" + " text, "
                + "isn" + " text not null, "
                + "UNIQUE (" + "name" + ", " + "isn" + ") ON CONFLICT REPLACE);");
    }

    /**
     * Unconditional drop and create, whatever the versions; existing products are discarded.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion,
                               int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "products");
        create(db);
    }
}
