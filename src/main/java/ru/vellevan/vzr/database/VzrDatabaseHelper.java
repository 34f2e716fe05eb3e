/*
 * Opens the app's encrypted SQLCipher database and prepares its schema. On first launch
 * prepareDatabase copies a bundled file from assets, creates the app tables and runs every upgrade
 * step. On later launches it runs the steps from the version stored under db_ver in the default
 * shared preferences. The helper's own onCreate and onUpgrade do nothing, so getDatabase relies on
 * prepareDatabase having run first. Every connection uses the key from getEncryptionKey.
 */
package ru.vellevan.vzr.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import ru.vellevan.vzr.database.tables.AdditionalItemsTable;
import ru.vellevan.vzr.database.tables.BudgetItemsTable;
import ru.vellevan.vzr.database.tables.BudgetNotifyDatesTable;
import ru.vellevan.vzr.database.tables.BudgetNotifyTimeTable;
import ru.vellevan.vzr.database.tables.BundlesTable;
import ru.vellevan.vzr.database.tables.CurrenciesTable;
import ru.vellevan.vzr.database.tables.InsuredItemsTable;
import ru.vellevan.vzr.database.tables.PlannerPlacesTable;
import ru.vellevan.vzr.database.tables.PoliciesTable;
import ru.vellevan.vzr.database.tables.WeatherPlacesTable;
import ru.vellevan.vzr.storage.schema.CitiesIsnMigration;
import ru.vellevan.vzr.storage.schema.PointsTable;
import ru.vellevan.vzr.storage.schema.ProductsTable;
import ru.vellevan.vzr.storage.schema.StationNameIsnTable;
import ru.vellevan.vzr.storage.schema.SubwayStationsTable;
import ru.vellevan.vzr.storage.translation.TranslationFavoritesTable;
import ru.vellevan.vzr.storage.translation.TranslationHistoryTable;
import ru.vellevan.vzr.storage.translation.TranslationsTable;
import ru.vellevan.vzr.util.Base64;

public class VzrDatabaseHelper extends SQLiteOpenHelper {

    public VzrDatabaseHelper(Context context) {
        // Version 5 here must match the target version in prepareDatabase and
        // the value written to db_ver.
        super(context, "vzr", null, 5);
    }

    /**
     * Synchronized on the class so that two callers cannot copy or upgrade the file at the same
     * time.
     */
    public static synchronized void  prepareDatabase(Context context) {
        File databaseFile = context.getDatabasePath("vzr");
        // A missing file means a fresh install, so after the tables are created the upgrades run
        // over the full range 1 to 5.
        if(!databaseFile.exists()) {
            copyDatabaseFromAssets(context, "vzr", "officies/ingoss");
            // The database is opened directly rather than through the helper, so onOpen does not
            // run and foreign keys stay off on this connection.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getPath(), getEncryptionKey(), null, Context.MODE_PRIVATE);
            try {
                createTables(db);
                upgradeTables(db, 1, 5);
            } catch (RuntimeException e) {
                db.close();
                databaseFile.delete();
                throw e;
            }
            db.close();
            SharedPreferences.Editor newEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            newEditor.putInt("db_ver", 5);
            newEditor.commit();
        } else {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // An existing file with no stored version is treated as version 1, so every upgrade
            // step runs. If an upgrade throws, db_ver stays unchanged and the next call retries
            // from the same version.
            int current_version = settings.getInt("db_ver", 1);
            if(current_version < 5) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getPath(), getEncryptionKey(), null, Context.MODE_PRIVATE);
                upgradeTables(db, current_version, 5);
                db.close();
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("db_ver", 5);
                editor.commit();
            }
        }
    }

    /**
     * Copies only when no file exists yet. A failed copy removes the partial file and throws;
     * prepareDatabase records db_ver 5 once the app tables exist.
     */
    private static void copyDatabaseFromAssets(Context context, String databaseName, String databaseNameFromAssets) {
        File sourceFile = context.getDatabasePath(databaseName);
        if(!sourceFile.exists()) {
            sourceFile.getParentFile().mkdirs();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getAssets().open(databaseNameFromAssets);
                out = new FileOutputStream(sourceFile);
                // Copies in 1 KB chunks until read reports the end of the stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            } catch (IOException e) {
                // The output is closed before the partial file is deleted; the finally block
                // closes both streams again, which does nothing for streams that are already
                // closed.
                closeQuietly(out);
                sourceFile.delete();
                throw new RuntimeException(e);
            } finally {
                closeQuietly(out);
                closeQuietly(in);
            }
        }
    }

    /**
     * Closes a stream when it is non-null and ignores any IOException, so cleanup cannot hide the
     * original error.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Runs only on a freshly copied file, because every createTable method except
     * AdditionalItemsTable's uses plain create table, which fails on an existing table.
     * BundlesTable also creates the bundle units table and its trigger, and the budget notify time
     * and bundles tables are seeded with rows.
     */
    private static void createTables(SQLiteDatabase database) {
        BudgetItemsTable.createTable(database);
        PlannerPlacesTable.createTable(database);
        WeatherPlacesTable.createTable(database);
        BundlesTable.createTable(database);
        CurrenciesTable.createTable(database);
        BudgetNotifyTimeTable.createTable(database);
        BudgetNotifyDatesTable.createTable(database);
        InsuredItemsTable.createTable(database);
        PoliciesTable.createTable(database);
        AdditionalItemsTable.createTable(database);
        TranslationsTable.create(database);
        TranslationHistoryTable.create(database);
        TranslationFavoritesTable.create(database);
        ProductsTable.create(database);
        StationNameIsnTable.create(database);
    }

    /**
     * Each step receives the old and new versions and decides for itself whether to act. For a
     * fresh file, the range 1 to 5 makes AdditionalItemsTable create its table again, which its if
     * not exists clause turns into a no-op.
     */
    private static void upgradeTables(SQLiteDatabase database, int oldVersion, int newVersion) {
        AdditionalItemsTable.upgradeTable(database, oldVersion, newVersion);
        TranslationsTable.upgrade(database, oldVersion, newVersion);
        TranslationHistoryTable.upgrade(database, oldVersion, newVersion);
        TranslationFavoritesTable.upgrade(database, oldVersion, newVersion);
        CitiesIsnMigration.addIsnToCities(database, oldVersion, newVersion);
        PointsTable.upgrade(database, oldVersion, newVersion);
        SubwayStationsTable.upgrade(database, oldVersion, newVersion);
        ProductsTable.upgrade(database, oldVersion, newVersion);
        StationNameIsnTable.upgrade(database, oldVersion, newVersion);
    }

    /**
     * Returns a writable connection opened with the shared key; onOpen then turns on foreign-key
     * enforcement, which the cascade on bundle units depends on.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase(getEncryptionKey());
    }

    /**
     * Derives the key by Base64-encoding the UTF-8 bytes of a fixed string, so every call yields
     * the same key. Java always supports UTF-8, so the fallback to the raw string is not reached.
     */
    private static String getEncryptionKey() {
        String key = "DATABASE_KEY_PLACEHOLDER";
        try {
            key = Base64.encodeToString(key.getBytes("UTF-8"), 3);
        } catch (UnsupportedEncodingException ignored) {}
        return key;
    }

    //region Overriding
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    private void enableForeignKeys(SQLiteDatabase database) {
        if (!database.isReadOnly()) {
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        enableForeignKeys(database);
    }

    //endregion
}
