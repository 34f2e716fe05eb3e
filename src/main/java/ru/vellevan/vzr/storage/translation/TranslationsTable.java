/*
 * Stores translated text pairs with their language codes. The table and its index are rebuilt
 * empty only when upgrading from version 2 or lower to 3 or higher.
 */
package ru.vellevan.vzr.storage.translation;

import net.sqlcipher.database.SQLiteDatabase;

import ru.vellevan.vzr.database.tables.BaseTable;

public class TranslationsTable extends BaseTable {

    public static void create(SQLiteDatabase db) {
        db.execSQL("create table translations(_id integer primary key autoincrement, lang_from text not null, "
                + "lang_to text not null, text_from text not null, text_to text not null);");
        // The index covers all four columns, so an identical pair for the same language direction
        // can be stored only once. The same texts with lang_from and lang_to swapped count as a
        // different row.
        db.execSQL("CREATE UNIQUE INDEX tui ON translations(lang_from, lang_to, text_from, text_to);");
    }

    /**
     * For example, 2 to 3 recreates the table, while 3 to 4 keeps every row.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 2 && newVersion >= 3) {
            recreate(db);
        }
    }

    /**
     * Unlike the history and favorites tables, this recreate is private, so only upgrade can
     * trigger it.
     */
    private static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS tui");
        db.execSQL("DROP TABLE IF EXISTS translations");
        create(db);
    }

    /**
     * Order matches the columns declared in create.
     */
    public static String[] getColumns() {
        return new String[] { "_id", "lang_from", "lang_to", "text_from", "text_to" };
    }
}
