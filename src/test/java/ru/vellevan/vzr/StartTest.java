/*
 * Drives a first launch through the splash and checks what the startup thread leaves behind: the
 * schema version in default preferences, the tables in the app's database, a seeded city row and
 * the bundle units. The checks read only shared preferences, the database file and the intents the
 * splash records. Startup must finish before the database is read. The clock is then advanced in
 * two steps to place the hand-over after 3 s but by 4 s.
 */
package ru.vellevan.vzr;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A fresh start prepares the database at version 5, imports the presets and opens home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshStartPreparesDatabaseAndOpensHome() {
        AppHost.startDevice(55.7558, 37.6173);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Blocks until the startup thread clears its flag; reading earlier could find tables not
        // yet created or units not yet imported.
        AppHost.waitForStartup();

        // A missing key reads as 0, so this also fails if startup never stored a version.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getInt("db_ver", 0));
        // A second, read-only connection, so the checks cannot change what the app wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppHost.app().getDatabasePath("vzr").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            Set<String> tables = new HashSet<String>();
            // sqlite_master lists every schema object; type = 'table' keeps out indexes and views.
            Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null);
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
            c.close();
            for (String table : new String[]{"cities", "points", "subway_stations", "products", "station_name_isn",
                    "bundles", "bundle_units", "budget_items", "my_policies_items", "my_policies_additional_items",
                    "translations", "translation_history", "translation_favorites", "planner_places",
                    "weather_places", "currencies", "budget_notify_time", "budget_notify_dates"}) {
                // The table name is the failure message, so a failure names the missing table.
                assertTrue(table, tables.contains(table));
            }
            c = db.rawQuery("select isn from cities where name = ?", new String[]{"Москва"});
            assertTrue(c.moveToFirst());
            c.close();
            // Bundle ids 1 to 3 must each hold more than five units.
            for (int bundle = 1; bundle <= 3; bundle++) {
                c = db.rawQuery("select count(*) from bundle_units where bundle_id = ?",
                        new String[]{String.valueOf(bundle)});
                c.moveToFirst();
                assertTrue("bundle " + bundle, c.getInt(0) > 5);
                c.close();
            }
        } finally {
            db.close();
        }

        // At 3 s nothing has started yet; one more second makes the splash's 4 s hand-over due.
        AppHost.advance(3000);
        assertNull(AppHost.startNext(splash));
        AppHost.advance(1000);
        Activity next = AppHost.startNext(splash);
        assertTrue(next instanceof HomeActivity);
        assertTrue(splash.isFinishing());
    }
}
