/*
 * Keeps one history row per translation with its date as text. The table and its index are rebuilt
 * empty only on an upgrade from version 2 or lower to 3 or higher.
 */
package ru.vellevan.vzr.storage.translation;

import net.sqlcipher.database.SQLiteDatabase;

public class TranslationHistoryTable extends TranslationBaseSchema {

    public static void create(SQLiteDatabase db) {
        db.execSQL("create table translation_history(_id integer primary key autoincrement, translation_id integer not null, date_translation text not null);");
        // Because translation_id is unique, recording the same translation again is a constraint
        // violation unless the insert uses another conflict mode such as replace.
        db.execSQL("CREATE UNIQUE INDEX thui ON translation_history(translation_id);");
    }

    /**
     * For example, 1 to 3 clears the history, while 3 to 5 does nothing.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 2 && newVersion >= 3) {
            recreate(db);
        }
    }

    /**
     * Drops and recreates the table and its unique index, so the history is
     * left empty.
     */
    public static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS thui");
        db.execSQL("DROP TABLE IF EXISTS translation_history");
        create(db);
    }

    /**
     * Order matches create, with date_translation last.
     */
    public static String[] getColumns() {
        return new String[] {"_id", "translation_id", "date_translation"};
    }
}
