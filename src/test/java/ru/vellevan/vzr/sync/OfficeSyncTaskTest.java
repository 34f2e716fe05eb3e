/*
 * Runs OfficeSyncTask and RegionSyncTask on model objects built in the test and checks the
 * provider rows they leave. The test class is the listener for both tasks, and each callback
 * stores its result in synced. Each test waits until synced is set, asserts it is true, then reads
 * rows back with rows, which joins the chosen columns with "|". The office test shows that a sync
 * for region 281 with rule 1001 writes only matching offices, replaces region 281's old rows and
 * leaves region 282 alone. The region test shows that cities and stations are written only for the
 * region that has both coordinates.
 */
package ru.vellevan.vzr.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.models.officies.OfficeRegion;
import ru.vellevan.vzr.models.officies.OfficeResponse;
import ru.vellevan.vzr.models.officies.Station;
import ru.vellevan.vzr.models.response.office.SubwayLine;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;

/** The rules of the office and region syncs. */
@RunWith(RobolectricTestRunner.class)
public class OfficeSyncTaskTest implements OfficeSyncListener, RegionSyncListener {

    /**
     * Boxed so that null means no callback yet; JUnit makes a new instance for each test, so
     * synced starts out null every time.
     */
    private Boolean synced;

    @Override
    public void onOfficesSynced(boolean success) {
        synced = success;
    }

    @Override
    public void onRegionsSynced(boolean success) {
        synced = success;
    }

    /** The given columns of the rows of a region (all rows for null), joined with "|". */
    static List<String> rows(Uri uri, String region, String... columns) {
        List<String> out = new ArrayList<String>();
        // A null region queries every row; otherwise rows are filtered on remote_id and, as in the
        // provider test, sorted by _id.
        Cursor c = AppHost.app().getContentResolver().query(uri, null, region == null ? null : "remote_id = ?",
                region == null ? null : new String[]{region}, "_id");
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (String column : columns) {
                // A separator goes in only when the builder already holds text, so rows read as
                // "5001|4002|1"; an empty first value puts no "|" before the second.
                row.append(row.length() > 0 ? "|" : "").append(c.getString(c.getColumnIndex(column)));
            }
            out.add(row.toString());
        }
        c.close();
        return out;
    }

    /**
     * Every office is in region 281, with address "address <isn>", fixed coordinates and the
     * phones "+7 495 1" and "+7 495 2".
     */
    static OfficeResponse office(String isn, int pointType, List<String> rules, List<String> metro) {
        OfficeResponse o = new OfficeResponse();
        o.isn = isn;
        o.regionIsn = "281";
        o.address = "address " + isn;
        o.latitude = "55.7";
        o.longitude = "37.6";
        o.pointType = pointType;
        o.phoneList = Arrays.asList("+7 495 1", "+7 495 2");
        o.rulesList = rules;
        o.metroStationsList = metro;
        return o;
    }

    static Station station(String isn, String name) {
        Station s = new Station();
        s.isn = isn;
        s.name = name;
        return s;
    }

    @Test
    public void officeSyncKeepsVzrOfficesAndReplacesOnlyItsRegion() {
        AppHost.waitForStartup();
        for (String region : new String[]{"281", "282"}) {
            ContentValues old = new ContentValues();
            old.put("remote_id", region);
            // city_id "9" + region gives 9281 and 9282, which no synced office uses, so a leftover
            // old row can be told apart from a new one.
            old.put("city_id", "9" + region);
            old.put("address", "old");
            old.put("latitude", 0);
            old.put("longitude", 0);
            old.put("work_types", "1001");
            AppHost.app().getContentResolver().insert(VzrContentProvider.pointsUri, old);
        }

        OfficeSyncTask task = new OfficeSyncTask(AppHost.app(), Arrays.asList(
                office("5001", 1, Arrays.asList("1001", "1002"), Arrays.asList("4002", "4003")),
                office("5003", 0, Arrays.asList("1002"), Arrays.asList("4024"))), "281", this);
        // Only offices whose rulesList holds 1001 are written: 5001 has it, while 5003 has only
        // 1002 and is missing from the result.
        task.setRule("1001");
        task.execute();
        // The result is known only through the listener callback, so the test waits for synced
        // before checking rows.
        AppHost.waitFor(() -> synced != null);

        assertEquals(Boolean.TRUE, synced);
        // Office 5001's pointType 1 goes into both mode columns, the phone list is joined with ",
        // " into phone and claim_phone, and the metro and rules lists go into subway and
        // work_types; the old 9281 row is gone.
        assertEquals(Arrays.asList("5001|1|1|+7 495 1, +7 495 2|+7 495 1, +7 495 2|4002, 4003|1001, 1002"),
                rows(VzrContentProvider.pointsUri, "281",
                        "city_id", "mode_sales", "mode_claims", "phone", "claim_phone", "subway", "work_types"));
        // The sync for 281 leaves region 282's old row as it was.
        assertEquals(Arrays.asList("9282"), rows(VzrContentProvider.pointsUri, "282", "city_id"));
        // Each metro station of office 5001 becomes its own row carrying the office's pointType,
        // and 5003's station 4024 is absent.
        assertEquals(Arrays.asList("5001|4002|1", "5001|4003|1"),
                rows(VzrContentProvider.subwayStationsUri, null, "city_id", "name", "point_type"));
    }

    @Test
    public void regionSyncReplacesCitiesWithRegionsThatHaveCoordinates() {
        AppHost.waitForStartup();
        OfficeRegion moscow = new OfficeRegion();
        moscow.isn = "281";
        moscow.fullname = "Москва";
        moscow.latitude = 55.75;
        moscow.longitude = 37.61;
        moscow.ord = 1;
        moscow.hasSubway = 1;
        SubwayLine line = new SubwayLine();
        line.stations = Arrays.asList(station("4001", "Охотный Ряд"), station("4002", "Лубянка"));
        // The second line is an empty SubwayLine, so it adds no stations.
        moscow.subwayLines = Arrays.asList(line, new SubwayLine());
        OfficeRegion area = new OfficeRegion();
        area.isn = "290";
        area.fullname = "Московская область";
        area.ord = 14;
        // The area gets a latitude but no longitude is set.
        area.latitude = 55.4;

        new RegionSyncTask(AppHost.app(), Arrays.asList(moscow, area), this).execute();
        AppHost.waitFor(() -> synced != null);

        assertEquals(Boolean.TRUE, synced);
        // Only Moscow is in the cities table, with _id 1, hasSubway as subway and its isn; the
        // area is left out.
        assertEquals(Arrays.asList("1|Москва|1|281"), rows(VzrContentProvider.citiesUri, null, "_id", "name", "subway", "isn"));
        // Stations from the first line keep their list order, and each is tagged with its region's
        // isn 281.
        assertEquals(Arrays.asList("Охотный Ряд|4001|281", "Лубянка|4002|281"),
                rows(VzrContentProvider.stationNameIsnUri, null, "name", "isn", "region_isn"));
    }
}
