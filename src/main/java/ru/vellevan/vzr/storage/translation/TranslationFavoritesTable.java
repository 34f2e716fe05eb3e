/*
 * Keeps the favorite translations as translation ids, and rebuilds the table only when a database
 * crosses from version 2 or lower to 3 or higher.
 */
package ru.vellevan.vzr.storage.translation;

import net.sqlcipher.database.SQLiteDatabase;

public class TranslationFavoritesTable extends TranslationBaseSchema {

    public static void create(SQLiteDatabase db) {
        db.execSQL("create table translation_favorites(_id integer primary key autoincrement, translation_id integer not null);");
        // The unique index allows each translation_id once. The index has no ON CONFLICT clause,
        // so a repeated id is a constraint violation unless the insert call chooses another
        // conflict mode.
        db.execSQL("CREATE UNIQUE INDEX tfui ON translation_favorites(translation_id);");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, 2 to 3 or 1 to 4 recreates the table and empties it, while 3 to 4 leaves it
        // untouched.
        if (oldVersion <= 2 && newVersion >= 3) {
            recreate(db);
        }
    }

    public static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS tfui");
        db.execSQL("DROP TABLE IF EXISTS translation_favorites");
        create(db);
    }

    /**
     * Order matches the columns in create.
     */
    public static String[] getColumns() {
        return new String[] {"_id", "translation_id"};
    }
}
