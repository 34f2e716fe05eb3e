package ru.vellevan.vzr.storage.schema;

import net.sqlcipher.database.SQLiteDatabase;

public class CitiesIsnMigration extends VersionedSchema {
    // Adds the isn column to cities when crossing version 4
    public static void addIsnToCities(SQLiteDatabase db, int oldVersion,
                                      int newVersion) {
        // Runs only when the upgrade spans version 4: 3 to 5 runs it, 4 to 5 does not. The column
        // gets no declared type.
        if (oldVersion < 4 && newVersion >= 4)
            db.execSQL("ALTER TABLE " + "cities" + " ADD COLUMN " + "isn");
    }
}
