/*
 * Robolectric tests that walk the insurer-offices screens, starting each time from the home
 * screen. openOffices places the device, taps the home contacts button and waits until the offices
 * activity holds three points. pickCity must run after it: it drives the city picker and hands the
 * picker's result back to the same offices activity. rows and column read back list rows and
 * content-provider columns for the assertions to compare.
 */
package ru.vellevan.vzr.activity.offices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurer offices near me, by city, by subway and on the map; office detail. */
@RunWith(RobolectricTestRunner.class)
public class OfficePointsActivityTest {

    /** Starts the app at the given place and opens the offices from the home contacts button. */
    static OfficePointsActivity openOffices(double lat, double lng) {
        // The device position is set before home starts, so the offices screen opened from home
        // measures from this place; 55.7360, 37.5940 gives the nearest office as 0.1 км.
        AppHost.startDevice(lat, lng);
        HomeActivity home = AppHost.startHome();
        AppHost.advance(300);
        home.findViewById(R.id.activity_home_contacts_button).performClick();
        final OfficePointsActivity offices = AppHost.startNext(home);
        // Each caller then starts from the default city's three points; the tests wait again for 4
        // or 2 points after picking another city.
        AppHost.waitFor(() -> offices.getPoints().size() == 3);
        AppHost.advance(300);
        return offices;
    }

    /**
     * Opens the city picker at the given place; picks the row of the search (after one that
     * matches nothing), or with the nearest-city button when search is null; hands the result back.
     */
    static void pickCity(final OfficePointsActivity offices, double lat, double lng, String search, int row) {
        // The right top-menu container opens the picker, and it is clicked only once it is
        // visible.
        AppHost.waitFor(() -> offices.findViewById(R.id.top_menu_view_right_button_container).getVisibility() == View.VISIBLE);
        // The new position is set just before the picker starts, so the nearest-city path can
        // resolve 43.60, 39.73 to Сочи rather than the start location.
        AppHost.setLocation(lat, lng);
        offices.findViewById(R.id.top_menu_view_right_button_container).performClick();
        final OfficeCitiesActivity cities = AppHost.startNext(offices);
        final ListView list = (ListView) cities.findViewById(R.id.activity_office_cities_list_view);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        if (search == null) {
            // The nearest-city button is pressed only after the picker has a location, plus a
            // short advance to let it settle.
            AppHost.waitFor(() -> cities.currentLocation != null);
            AppHost.advance(300);
            cities.findViewById(R.id.top_menu_view_right_button_container).performClick();
        } else {
            ((EditText) cities.findViewById(R.id.activity_office_cities_search_field)).setText("zzz");
            assertEquals(0, list.getAdapter().getCount());
            ((EditText) cities.findViewById(R.id.activity_office_cities_search_field)).setText(search);
            // The row index is taken in the filtered list; for example, "нов" with row 1 stores
            // CITY_ISN 284 for Новосибирск.
            list.performItemClick(null, row, 0);
        }
        // The picker must have finished itself; its result intent is then delivered by hand with
        // request code 1.
        assertTrue(cities.isFinishing());
        offices.onActivityResult(1, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
    }

    /**
     * Each row's view is built fresh (no convert view) and flattened to its texts, so header rows
     * such as "Офисы продаж" with their count appear as rows of their own.
     */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<List<String>>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * The column name doubles as the sort order, so values come back sorted by that column; city
     * names, for example, come back alphabetically.
     */
    static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> out = new ArrayList<String>();
        Cursor c = AppHost.app().getContentResolver().query(uri, null, selection, args, column);
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex(column)));
        }
        c.close();
        return out;
    }

    @Test
    public void syncFillsTablesAndNearListShowsNearestOfficeFirst() {
        OfficePointsActivity offices = openOffices(55.7360, 37.5940);
        // Five product rows are used as the sign that the sync has filled the tables.
        AppHost.waitFor(() -> column(VzrContentProvider.productsUri, "isn", null).size() == 5);

        assertEquals(Arrays.asList("Москва", "Новосибирск", "Санкт-Петербург", "Сочи"),
                column(VzrContentProvider.citiesUri, "name", null));
        // Region 281 is expected to hold 12 station-name rows.
        assertEquals(12, column(VzrContentProvider.stationNameIsnUri, "isn", "region_isn = ?", "281").size());
        AppHost.waitFor(() -> "Москва".equals(offices.getRegionNames().get("281")));
        assertEquals(Arrays.asList("5001", "5002", "5004"),
                column(VzrContentProvider.pointsUri, "city_id", "remote_id = ?", "281"));
        assertEquals(Arrays.asList("4002", "4003", "4004", "4014", "4023"),
                column(VzrContentProvider.subwayStationsUri, "name", "remote_id = ?", "281"));

        // The near list interleaves a group header (title, count) with that group's offices,
        // nearest first: two sales offices, then one claims office at 2.8 км.
        List<List<String>> near = rows((ListView) offices.findViewById(R.id.fragment_office_near_list_view));
        assertEquals(Arrays.asList("Офисы продаж", "2"), near.get(0));
        assertEquals(Arrays.asList("Москва, Зубовский б-р, д. 4", "Парк культуры, Парк культуры", "0.1 км"), near.get(1));
        assertEquals("Москва, ул. Мясницкая, д. 10", near.get(2).get(0));
        assertEquals(Arrays.asList("Офисы урегулирования", "1"), near.get(3));
        assertEquals(Arrays.asList("Москва, Павелецкая пл., д. 2, стр. 1", "Павелецкая", "2.8 км"), near.get(4));
    }

    @Test
    public void pickedCityWithSubwayListsStationsThatOpenOneOfficeOrItsList() {
        final OfficePointsActivity offices = openOffices(55.0302, 82.9204);
        pickCity(offices, 55.0302, 82.9204, "нов", 1);
        // The picked city's code is stored in the OFFICES_PREF preferences under CITY_ISN.
        assertEquals("284", AppHost.app().getSharedPreferences("OFFICES_PREF", Context.MODE_PRIVATE).getString("CITY_ISN", null));
        AppHost.waitFor(() -> offices.getPoints().size() == 4);

        offices.findViewById(R.id.activity_office_points_subway_button).performClick();
        AppHost.settle(200);
        ListView list = (ListView) offices.findViewById(R.id.fragment_office_subway_list_view);
        // Letter headers and stations alternate, so position 1 is Красный проспект and position 5
        // is Площадь Ленина.
        assertEquals("[[К], [Красный проспект], [М], [Маршала Покрышкина], [П], [Площадь Ленина]]", rows(list).toString());

        // A station with one office opens that office.
        list.performItemClick(null, 1, 0);
        Intent one = shadowOf(offices).getNextStartedActivity();
        assertEquals(OfficeDetailActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("Новосибирск, Красный пр., д. 25", ((Point) one.getParcelableExtra("OFFICE_POINT")).address);

        // Площадь Ленина has several offices, so it opens a station list instead of a detail
        // screen.
        list.performItemClick(null, 5, 0);
        OfficeSubwayPointsActivity station = AppHost.startNext(offices);
        final ListView stationList = (ListView) station.findViewById(R.id.activity_office_subway_points_list_view);
        // The station list shows 4 rows; judging by the asserted addresses, offices sit at
        // positions 1 and 3 behind their own header rows.
        AppHost.waitFor(() -> stationList.getAdapter().getCount() == 4);
        assertEquals("Площадь Ленина", ((TextView) station.findViewById(R.id.top_menu_view_title_text)).getText().toString());
        List<List<String>> points = rows(stationList);
        assertEquals("Новосибирск, ул. Ленина, д. 3", points.get(1).get(0));
        assertEquals("Новосибирск, Вокзальная магистраль, д. 4", points.get(3).get(0));

        EditText search = (EditText) offices.findViewById(R.id.fragment_office_subway_search_field);
        // Filtering keeps the matching station's letter header, and a search with no match leaves
        // the list empty.
        search.setText("мар");
        assertEquals("[[М], [Маршала Покрышкина]]", rows(list).toString());
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void nearestCityWithoutSubwayHidesSubwayTab() {
        final OfficePointsActivity offices = openOffices(55.7360, 37.5940);
        assertEquals(View.VISIBLE, offices.findViewById(R.id.activity_office_points_subway_button).getVisibility());
        // A null search takes the nearest-city path; Сочи has no subway, so its subway tab is
        // gone.
        pickCity(offices, 43.60, 39.73, null, 0);
        AppHost.waitFor(() -> offices.getPoints().size() == 2);

        assertEquals("Сочи", ((TextView) offices.findViewById(R.id.top_menu_view_title_text)).getText().toString());
        assertEquals(View.GONE, offices.findViewById(R.id.activity_office_points_subway_button).getVisibility());
        assertEquals("Сочи, Курортный пр., д. 12",
                rows((ListView) offices.findViewById(R.id.fragment_office_near_list_view)).get(1).get(0));
    }

    @Test
    public void mapMarkerOpensDetailThatDialsRoutesAndShares() {
        OfficePointsActivity offices = openOffices(55.7360, 37.5940);
        offices.findViewById(R.id.activity_office_points_subway_map_button).performClick();
        AppHost.settle(200);
        GoogleMap map = ((SupportMapFragment) offices.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_office_map_fragment)).getMap();
        // There is one marker per Moscow office; marker 1 is the claims office, so it gets the
        // claim pin and shows the claims phone in its info window.
        assertEquals(3, map.markers.size());
        assertEquals(R.drawable.icon_office_map_pin_claim, map.markers.get(1).options.icon.resourceId);
        assertTrue(AppHost.texts(map.infoWindowAdapter.getInfoWindow(map.markers.get(1))).contains("Урегулирование убытков: 8 495 000-20-01"));

        // Clicking an info window opens that office's detail screen.
        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(1));
        final OfficeDetailActivity detail = AppHost.startNext(offices);
        AppHost.waitFor(() -> AppHost.texts(detail.getWindow().getDecorView()).contains("Павелецкая"));
        assertEquals(Arrays.asList("Назад", "Урегулирование убытков", "Адрес", "Москва, Павелецкая пл., д. 2, стр. 1",
                "2.8 км", "Метро", "Павелецкая", "Режим работы", "Пн-Пт: 09:00-19:00", "В праздничные дни",
                "Сб, Вс: выходной", "Телефоны", "8 495 000-20-01"), AppHost.texts(detail.getWindow().getDecorView()));

        // The phone button starts a dial intent whose number is the displayed phone, spaces kept.
        detail.findViewById(R.id.item_office_detail_phone_layout_button).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("8 495 000-20-01", dial.getData().getSchemeSpecificPart());

        // A resolver is registered for this exact geo intent so the package manager finds a maps
        // app; the address click shows a dialog, and its positive button must start an intent with
        // the same URI of coordinates and address.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=55.7303,37.6366(Москва, Павелецкая пл., д. 2, стр. 1)"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "MapsActivity";
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(geo, maps);
        detail.findViewById(R.id.activity_office_detail_address_container).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.advance(10);
        assertEquals(geo.getData(), shadowOf(detail).getNextStartedActivity().getData());

        // The advance lets the route launch settle before the share button is pressed.
        AppHost.advance(300);
        detail.findViewById(R.id.activity_office_detail_top_right_button).performClick();
        // The share goes through a chooser, so the real intent is read from its EXTRA_INTENT; the
        // text is the address and phone joined by a newline.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Москва, Павелецкая пл., д. 2, стр. 1\n8 495 000-20-01", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
