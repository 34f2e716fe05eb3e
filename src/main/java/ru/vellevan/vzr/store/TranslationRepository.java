/*
 * Keeps translations and their history and favorites rows through a ContentResolver. The
 * translations table holds each distinct language pair with its texts; history and favorites rows
 * point at it through translation_id. Saving first goes through ensureSaved, which reuses a row
 * that findTranslationId matches or inserts a new one, and writes the id back into the
 * Translation. Removal and clearing delete through the resolver and then call clearCache. The
 * static helpers build "table.column AS table_column" projections so joined queries get distinct
 * column names, and the FromCursor methods read rows back by those same aliases.
 */
package ru.vellevan.vzr.store;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ru.vellevan.vzr.models.utility.translation.Translation;
import ru.vellevan.vzr.models.utility.translation.TranslationFavorite;
import ru.vellevan.vzr.models.utility.translation.TranslationHistory;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.storage.translation.TranslationFavoritesTable;
import ru.vellevan.vzr.storage.translation.TranslationHistoryTable;
import ru.vellevan.vzr.storage.translation.TranslationsTable;

/**
 * Хранилище переводов.
 */
public class TranslationRepository {
    /* КОНСТАНТЫ */

    private static final String TABLE_HISTORY = "translation_history";

    /**
     * These names are the prefixes of every alias, and the CASE expression in historyColumns
     * refers to the favorites table by this name directly.
     */
    private static final String TABLE_FAVORITES = "translation_favorites";

    private static final String TABLE_TRANSLATIONS = "translations";


    /* ПОЛЯ */

    /** Драйвер ContentProvider. */
    private ContentResolver resolver;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public TranslationRepository(Context context) {
        // Only the resolver is kept; the context is not stored.
        resolver = context.getContentResolver();
    }


    /**
     * Cохранить перевод в историю.
     *
     * @param translation сохроняемый перевод
     */
    public boolean saveToHistory(Translation translation) {
        boolean success = false;
        // A history row is written only once the translation has an id; if ensureSaved fails,
        // nothing is inserted and false is returned.
        if (ensureSaved(translation)) {
            TranslationHistory history = new TranslationHistory(translation);

            ContentValues values = new ContentValues();

            values.put("date_translation", history.dateTranslatedMillis);
            values.put("translation_id", history.translation.id);

            // ContentUris.parseId returns -1 when the returned URI has no id segment; history.id
            // then keeps its constructed value.
            long newId = ContentUris.parseId(resolver.insert(VzrContentProvider.translationHistoryUri, values));

            if (newId != -1) {
                history.id = newId;
            }

            success = (newId != -1);
        }

        return success;
    }


    /**
     * Cохранить перевод в сохраненные (избранное).
     *
     * @param translation сохроняемый перевод
     */
    public boolean saveToFavorites(Translation translation) {
        boolean success = false;
        // Same flow as saveToHistory; no check for an existing favorite is made, so each call
        // inserts a favorites row.
        if (ensureSaved(translation)) {
            TranslationFavorite favorite = new TranslationFavorite(translation);

            ContentValues values = new ContentValues();

            values.put("translation_id", favorite.translation.id);

            long newId = ContentUris.parseId(resolver.insert(VzrContentProvider.translationFavoritesUri, values));

            if (newId != -1) {
                favorite.id = newId;
            }

            success = (newId != -1);
        }

        return success;
    }


    /**
     * Удалить перевод из сохраненных (избранное).
     *
     * @param translation перевод
     */
    public void removeFromFavorites(Translation translation) {
        // A positive stored id is used as is; otherwise a lookup result of 0 means the translation
        // was never stored and nothing is deleted.
        long translationId = (translation.id > 0 ? translation.id : findTranslationId(translation));
        if (translationId > 0) {
            // Deletes every favorites row pointing at this translation, not just one.
            resolver.delete(VzrContentProvider.translationFavoritesUri,
                    "translation_id = ?",
                    new String[] { String.valueOf(translationId) });

            clearCache();
            // The cleanup may have removed the row, so a later save looks it up (or adds it) again.
            translation.id = 0;
        }
    }


    /**
     * Очистить историю.
     */
    public void clearHistory() {
        // A null selection deletes all history rows.
        resolver.delete(VzrContentProvider.translationHistoryUri, null, null);

        clearCache();
    }


    /**
     * Очистить избранное.
     */
    public void clearFavorites() {
        resolver.delete(VzrContentProvider.translationFavoritesUri, null, null);

        clearCache();
    }


    /**
     * Убедиться, что перевод сохранен в таблице <code>translations</code>.
     *
     * @param translation перевод
     * @return <code>true</code>, если успешно сохранен
     */
    public boolean ensureSaved(Translation translation) {
        // A positive id is trusted without querying the table, and true is returned.
        if (translation.id <= 0) {
            long existingId = findTranslationId(translation);
            if (existingId > 0) {
                translation.id = existingId;
            } else {
                ContentValues values = new ContentValues();

                values.put("lang_from", translation.langFrom);
                values.put("lang_to", translation.langTo);
                values.put("text_from", translation.textFrom);
                values.put("text_to", translation.textTo);

                long newId = ContentUris.parseId(resolver.insert(VzrContentProvider.translationsUri, values));
                if (newId != -1) {
                    translation.id = newId;
                }

                // False only when the insert gave back no id, in which case translation.id stays
                // non-positive.
                return (newId != -1);
            }
        }

        return true;
    }


    /**
     * Идентификатор перевода в таблице <code>translations</code>.
     *
     * @param translation перевод
     * @return идентификатор или <code>0</code>, если не найден идентификатор
     */
    public long findTranslationId(Translation translation) {
        // Each condition uses the aliased name, for example translationAlias("lang_from") gives
        // translations_lang_from, matching the columns that translationColumns projects.
        String where =
                translationAlias("lang_from") + " = ?  AND " +
                translationAlias("lang_to") + " = ?  AND " +
                translationAlias("text_from") + " = ?  AND " +
                translationAlias("text_to") + " = ? ";
        String[] whereArgs = new String[] {
                translation.langFrom,
                translation.langTo,
                translation.textFrom,
                translation.textTo
        };

        // A null cursor counts the same as no match.
        Cursor cursor = resolver.query(VzrContentProvider.translationsUri, translationColumns(), where, whereArgs, null);
        if (cursor == null) {
            return 0;
        }

        long value;

        // No match gives 0; with several matching rows only the first row's id is returned.
        if (!cursor.moveToFirst()) {
            value = 0;
        } else {
            // The id column is read by its alias, translations__id, with two underscores because
            // the field itself starts with one.
            int columnIndex = cursor.getColumnIndex(translationAlias("_id"));
            value = cursor.getLong(columnIndex);
        }

        cursor.close();

        return value;
    }


    /**
     * Очистить кэш переводов.
     */
    private void clearCache() {
        // The delete carries no selection, so which rows go is decided by the provider for this
        // URI.
        resolver.delete(VzrContentProvider.translationsDeleteEmptyUri, null, null);
    }


    /**
     * Создать запись истории.
     *
     * @param cursor курсор
     * @return запись истории
     */
    public TranslationHistory historyFromCursor(Cursor cursor) {
        Translation translation = translationFromCursor(cursor);
        TranslationHistory history = new TranslationHistory(translation);

        // The cursor must carry the aliased history columns, for example translation_history__id,
        // as historyJoinProjection supplies.
        history.id = cursor.getLong(cursor.getColumnIndex(historyAlias("_id")));
        history.dateTranslatedMillis = cursor.getLong(cursor.getColumnIndex(historyAlias("date_translation")));

        // is_favorite exists only when the query used historyColumns; without it the entry is
        // treated as not a favorite, and with it only the value 1 marks a favorite.
        int index = cursor.getColumnIndex("is_favorite");
        boolean hasIsFavoriteField = (index != -1);

        if (hasIsFavoriteField) {
            history.setFavorite(cursor.getInt(index) == 1);
        } else {
            history.setFavorite(false);
        }

        return history;
    }


    /**
     * Создать запись избранного.
     *
     * @param cursor курсор
     * @return записи избранного
     */
    public TranslationFavorite favoriteFromCursor(Cursor cursor) {
        Translation translation = translationFromCursor(cursor);
        TranslationFavorite favorite = new TranslationFavorite(translation);

        favorite.id = cursor.getLong(cursor.getColumnIndex(favoriteAlias("_id")));

        // Anything read from the favorites table is a favorite by definition.
        favorite.setFavorite(true);

        return favorite;
    }


    /**
     * Создать перевод.
     *
     * @param cursor курсор
     * @return перевод
     */
    public Translation translationFromCursor(Cursor cursor) {
        Translation translation = new Translation();

        // The translation columns must be present under their translations_ aliases, as
        // translationColumns projects them.
        translation.id = cursor.getLong(cursor.getColumnIndex(translationAlias("_id")));
        translation.langFrom = cursor.getString(cursor.getColumnIndex(translationAlias("lang_from")));
        translation.langTo = cursor.getString(cursor.getColumnIndex(translationAlias("lang_to")));
        translation.textFrom = cursor.getString(cursor.getColumnIndex(translationAlias("text_from")));
        translation.textTo = cursor.getString(cursor.getColumnIndex(translationAlias("text_to")));

        return translation;
    }


    /**
     * Проекция колонок для соединения таблиц истории и переводов.
     *
     * @return строки
     */
    public static String[] historyJoinProjection() {
        // History columns come first, then translation columns.
        return concatArrays(historyColumns(), translationColumns());
    }


    /**
     * Проекция колонок для соединения таблиц избранного и переводов.
     *
     * @return строки
     */
    public static String[] favoritesJoinProjection() {
        return concatArrays(favoritesColumns(), translationColumns());
    }


    public static String[] historyColumns() {
        String[] sourceColumns = TranslationHistoryTable.getColumns();
        String[] columns = new String[sourceColumns.length + 1];

        for (int i = 0; i < sourceColumns.length; i++) {
            columns[i] = columnAlias(TABLE_HISTORY, sourceColumns[i]);
        }
        // The extra last column is named plainly is_favorite, without a table prefix; the query
        // using it must include translation_favorites, since the expression refers to that table's
        // _id.
        columns[sourceColumns.length] = "CASE WHEN translation_favorites._id IS NULL THEN 0 ELSE 1 END AS is_favorite";

        return columns;
    }


    public static String[] favoritesColumns() {
        String[] sourceColumns = TranslationFavoritesTable.getColumns();
        String[] columns = new String[sourceColumns.length];

        for (int i = 0; i < sourceColumns.length; i++) {
            columns[i] = columnAlias(TABLE_FAVORITES, sourceColumns[i]);
        }

        return columns;
    }


    public static String[] translationColumns() {
        String[] sourceColumns = TranslationsTable.getColumns();
        String[] columns = new String[sourceColumns.length];

        for (int i = 0; i < sourceColumns.length; i++) {
            columns[i] = columnAlias(TABLE_TRANSLATIONS, sourceColumns[i]);
        }

        return columns;
    }


    private static String[] concatArrays(String[] array1, String[] array2) {
        // For lengths 3 and 5 the result holds 8 entries, with the second array starting at index
        // 3.
        String[] joined = new String[array1.length + array2.length];

        for (int i = 0; i < array1.length; i++) {
            joined[i] = array1[i];
        }
        for (int i = 0; i < array2.length; i++) {
            joined[array1.length + i] = array2[i];
        }

        return joined;
    }


    public static String aliasName(String tableName, String fieldName) {
        // For example ("translation_history", "date_translation") gives
        // translation_history_date_translation.
        return tableName + "_" + fieldName;
    }


    public static String columnAlias(String tableName, String fieldName) {
        // For example ("translations", "text_to") gives "translations.text_to AS
        // translations_text_to".
        return tableName + "." + fieldName + " AS " + aliasName(tableName, fieldName);
    }


    public static String translationAlias(String name) {
        return aliasName(TABLE_TRANSLATIONS, name);
    }


    public static String historyAlias(String name) {
        return aliasName(TABLE_HISTORY, name);
    }


    public static String favoriteAlias(String name) {
        return aliasName(TABLE_FAVORITES, name);
    }
}
