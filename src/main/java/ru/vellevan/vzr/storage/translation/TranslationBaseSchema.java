/*
 * Empty subclass of BaseTable for the translation history and favorites tables.
 */
package ru.vellevan.vzr.storage.translation;

import ru.vellevan.vzr.database.tables.BaseTable;

public class TranslationBaseSchema extends BaseTable {
}
