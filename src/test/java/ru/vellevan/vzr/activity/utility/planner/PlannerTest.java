/*
 * Drives the trip planner through its screens under Robolectric and checks both what is shown and
 * what lands in the content provider's planner and weather tables. Tests reach the planner with
 * start() and openPlanner(). They add places either through addBySearch() and pickSuggestion() or
 * by writing rows directly with seed(), then read the tables back with rows() as {latitude,
 * longitude, sort_order} arrays. The map object on each screen records its markers, polylines and
 * long-click listener, which the tests inspect or call. assertRouteThrough() checks a drawn line
 * against the stored order, and share() with redirectOf() follows the short links the map view
 * offers.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trip planner: places found by search, the route through them, notes, share, order. */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    /**
     * Coordinates used both as seeded rows and as the values expected back; MOSCOW is also where
     * start() places the device.
     */
    static final double[] MOSCOW = {55.755826, 37.6173};
    static final double[] KAZAN = {55.796127, 49.106405};
    static final double[] SOCHI = {43.585472, 39.723098};
    static final double[] BERLIN = {52.520007, 13.404954};

    @Test
    public void threePlacesFoundBySearchGiveRouteThroughThem() throws Exception {
        ActivityController<ChosenPlacesActivity> cc = openPlanner(start());
        ChosenPlacesActivity chosen = cc.get();
        // With no rows yet the list shows its empty view, so this also waits for the first load to
        // finish.
        AppHost.waitFor(() -> chosen.emptyView.getVisibility() == View.VISIBLE);
        addBySearch(cc, "Каз");
        addBySearch(cc, "Соч");
        addBySearch(cc, "Берл");
        AppHost.waitFor(() -> chosen.places.size() == 3);
        // Each place shows its name and its address as separate texts, so three places give these
        // six texts in the order they were added.
        assertEquals("[Казань, Республика Татарстан, Россия, Сочи, Краснодарский край, Россия, Берлин, Германия]",
                AppHost.texts(chosen.listView).toString());
        // Sorted by sort_order, the rows come back in the order the places were added.
        List<double[]> stored = rows(VzrContentProvider.plannerPlacesUri, "sort_order");
        assertPoint(KAZAN, stored.get(0));
        assertPoint(SOCHI, stored.get(1));
        assertPoint(BERLIN, stored.get(2));
        // Each place saved by search also gets a weather row.
        assertEquals(3, rows(VzrContentProvider.weatherPlacesUri, null).size());

        chosen.findViewById(R.id.activity_planner_chosen_places_map_button).performClick();
        assertEquals(View.VISIBLE, chosen.mapContentView.getVisibility());
        assertEquals(View.GONE, chosen.listView.getVisibility());
        // The route is fetched after the map opens, so the test waits for the single polyline; one
        // marker per place is present by then.
        AppHost.waitFor(() -> chosen.map.polylines.size() == 1);
        assertEquals(3, chosen.map.markers.size());
        assertRouteThrough(chosen.map.polylines.get(0).points, stored);
    }

    @Test
    public void noteIsKeptAndRouteOrLocationIsSharedAsShortLink() throws Exception {
        HomeActivity home = start();
        seed("Казань", KAZAN, 1, true);
        seed("Сочи", SOCHI, 2, true);
        ChosenPlacesActivity chosen = openPlanner(home).get();
        AppHost.waitFor(() -> chosen.places.size() == 2);

        // Clicks the second row, Сочи, which opens its note screen.
        chosen.listView.performItemClick(chosen.listView.getChildAt(1), 1, 0);
        PlaceNoteActivity note = AppHost.startNext(chosen);
        // The save button is hidden until the note text changes and shown once it does.
        assertEquals(View.GONE, note.saveButton.getVisibility());
        note.noteEdit.setText("Пляж и горы");
        assertEquals(View.VISIBLE, note.saveButton.getVisibility());
        note.saveButton.performClick();
        assertTrue(note.isFinishing());
        AppHost.waitFor(() -> "Пляж и горы".equals(chosen.places.get(1).note));
        // A saved note appears in the list as an extra text under its place.
        assertEquals("[Казань, Сочи, Пляж и горы]", AppHost.texts(chosen.listView).toString());

        chosen.findViewById(R.id.activity_planner_chosen_places_map_button).performClick();
        // Both short links are built after the map opens, and the share texts use them.
        AppHost.waitFor(() -> chosen.shortRouteUrl != null && chosen.shortLocationUrl != null);
        // Double.toString of each coordinate joined by %2C, the encoded comma, with places
        // separated by "/", giving .../dir/55.796127%2C49.106405/43.585472%2C39.723098.
        String route = "https://www.google.com/maps/dir/" + KAZAN[0] + "%2C" + KAZAN[1] + "/" + SOCHI[0] + "%2C" + SOCHI[1];
        assertEquals("Мой маршрут поездки: " + chosen.shortRouteUrl, share(chosen, R.id.chosen_places_activity_share_menu_route_button));
        assertEquals(route, redirectOf(chosen.shortRouteUrl));
        assertEquals("Я здесь: " + chosen.shortLocationUrl, share(chosen, R.id.chosen_places_activity_share_menu_location_button));
        // The location link points at the device's position, MOSCOW as set by start(), not at a
        // chosen place.
        assertEquals("https://www.google.com/maps/dir/" + MOSCOW[0] + "%2C" + MOSCOW[1], redirectOf(chosen.shortLocationUrl));
    }

    @Test
    public void searchWithoutMatchLongPressAndPlaceAlreadyChosen() throws Exception {
        HomeActivity home = start();
        // Seeded without a weather row, so the weather count below shows what the save itself
        // added.
        seed("Казань", KAZAN, 1, false);
        ActivityController<ChosenPlacesActivity> cc = openPlanner(home);
        cc.get().findViewById(R.id.top_menu_view_right_button_container).performClick();
        SearchPlaceActivity search = AppHost.startNext(cc.get());
        GoogleMap map = searchMap(search);

        search.searchField.setText("Каз");
        AppHost.waitFor(() -> search.searchField.getAdapter().getCount() == 1);
        search.searchField.setText("Атлантида");
        // A text with no match leaves zero suggestions, and saving then opens no dialog.
        AppHost.waitFor(() -> search.searchField.getAdapter().getCount() == 0);
        search.findViewById(R.id.activity_planner_search_place_save_button).performClick();
        assertTrue(noDialogShown());

        // Kazan is already chosen: saving it adds it to the weather places only, without asking.
        pickSuggestion(search, "Каз");
        search.findViewById(R.id.activity_planner_search_place_save_button).performClick();
        assertTrue(noDialogShown());
        // Still one planner row, so the already chosen Kazan is not stored twice, while weather
        // gains its first row.
        assertEquals(1, rows(VzrContentProvider.plannerPlacesUri, null).size());
        List<double[]> weather = rows(VzrContentProvider.weatherPlacesUri, null);
        assertEquals(1, weather.size());
        assertPoint(KAZAN, weather.get(0));

        // A long press asks for a name; an empty one keeps the earlier choice.
        map.longClickListener.onMapLongClick(new LatLng(47.5, 10.25));
        enter("");
        // An empty name leaves the marker with its earlier title, Kazan's full name.
        assertEquals("Казань, Республика Татарстан, Россия", map.markers.get(0).options.title);
        map.longClickListener.onMapLongClick(new LatLng(47.5, 10.25));
        enter("Лагерь");
        assertEquals("Лагерь", map.markers.get(0).options.title);
        // A new place asks for confirmation; once confirmed it is stored with the next sort order,
        // 2, which the three-entry assertPoint below checks.
        search.findViewById(R.id.activity_planner_search_place_save_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> rows(VzrContentProvider.plannerPlacesUri, null).size() == 2);
        List<double[]> planned = rows(VzrContentProvider.plannerPlacesUri, "sort_order");
        assertPoint(new double[]{47.5, 10.25, 2}, planned.get(1));
        assertEquals(2, rows(VzrContentProvider.weatherPlacesUri, null).size());
    }

    @Test
    public void dragOrderRoutesAnewAndRemovalTakesItsWeatherPlace() throws Exception {
        HomeActivity home = start();
        seed("Москва", MOSCOW, 1, true);
        seed("Казань", KAZAN, 2, true);
        seed("Сочи", SOCHI, 3, true);
        ChosenPlacesActivity chosen = openPlanner(home).get();
        AppHost.waitFor(() -> chosen.places.size() == 3);
        View mapButton = chosen.findViewById(R.id.activity_planner_chosen_places_map_button);

        TextView listButton = (TextView) chosen.findViewById(R.id.activity_planner_chosen_places_list_button);

        mapButton.performClick();
        AppHost.waitFor(() -> chosen.map.polylines.size() == 1);
        // The active mode's button text turns white and the other's does not.
        assertEquals(Color.WHITE, ((TextView) mapButton).getCurrentTextColor());
        assertFalse(listButton.getCurrentTextColor() == Color.WHITE);
        // In map mode, back returns to the list instead of finishing the activity.
        chosen.onBackPressed();
        assertFalse(chosen.isFinishing());
        assertEquals(View.GONE, chosen.mapContentView.getVisibility());
        assertEquals(View.VISIBLE, chosen.listView.getVisibility());
        assertEquals(Color.WHITE, listButton.getCurrentTextColor());
        assertFalse(((TextView) mapButton).getCurrentTextColor() == Color.WHITE);
        // Unchanged places: the route is drawn at once from the stored one.
        mapButton.performClick();
        // The places are unchanged since the last route, so there is no wait: the polyline is
        // present right after the click.
        assertEquals(1, chosen.map.polylines.size());
        assertRouteThrough(chosen.map.polylines.get(0).points, rows(VzrContentProvider.plannerPlacesUri, "sort_order"));

        listButton.performClick();
        chosen.rightButton.performClick();
        // Moves the first row, Moscow, to the last position; the stored sort orders are renumbered
        // 1 to 3, as asserted below.
        chosen.listView.moveItem(0, 2);
        AppHost.waitFor(() -> chosen.places.get(2).lat == MOSCOW[0]);
        List<double[]> ordered = rows(VzrContentProvider.plannerPlacesUri, "sort_order");
        assertPoint(new double[]{KAZAN[0], KAZAN[1], 1}, ordered.get(0));
        assertPoint(new double[]{SOCHI[0], SOCHI[1], 2}, ordered.get(1));
        assertPoint(new double[]{MOSCOW[0], MOSCOW[1], 3}, ordered.get(2));
        mapButton.performClick();
        // The changed order drops the old route at once; the new one arrives later.
        assertEquals(0, chosen.map.polylines.size());
        AppHost.waitFor(() -> chosen.map.polylines.size() == 1);
        assertRouteThrough(chosen.map.polylines.get(0).points, ordered);

        listButton.performClick();
        // Lets the list settle after switching back so its children reflect the new order.
        AppHost.settle(100);
        // After the reorder the rows are Kazan, Sochi, Moscow, so the child at index 1 is Sochi.
        chosen.listView.getChildAt(1).findViewById(R.id.item_chosen_place_layout_remove_button).performClick();
        AppHost.waitFor(() -> rows(VzrContentProvider.weatherPlacesUri, null).size() == 2);
        List<double[]> left = rows(VzrContentProvider.plannerPlacesUri, "sort_order");
        assertEquals(2, left.size());
        assertPoint(KAZAN, left.get(0));
        assertPoint(MOSCOW, left.get(1));
        // No remaining weather row may lie at Sochi's latitude, so removing the place also removed
        // its weather place.
        for (double[] w : rows(VzrContentProvider.weatherPlacesUri, null)) {
            assertFalse(w[0] == SOCHI[0]);
        }
    }

    /** Splash to home, with the device in Moscow. */
    static HomeActivity start() {
        AppHost.startDevice(MOSCOW[0], MOSCOW[1]);
        return AppHost.startHome();
    }

    /** Home: the utility group, then the planner; the map is ready 250 ms later. */
    static ActivityController<ChosenPlacesActivity> openPlanner(HomeActivity home) throws Exception {
        home.findViewById(R.id.catalogue_view_layout_first_title).performClick();
        AppHost.advance(1000);
        home.findViewById(R.id.fragment_utility_planner_button).performClick();
        // Takes the intent home tried to start and builds the activity from it, so the test holds
        // an ActivityController it can pause and resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ChosenPlacesActivity> cc = Robolectric.buildActivity(ChosenPlacesActivity.class, intent).setup();
        // 300 simulated ms passes the 250 ms after which the map is ready.
        AppHost.advance(300);
        return cc;
    }

    /** "+", the search, the first suggestion, save and confirm, then back to the list. */
    static void addBySearch(ActivityController<ChosenPlacesActivity> cc, String text) {
        // Row count before the add, so the wait below knows when exactly one new row has been
        // stored.
        int before = rows(VzrContentProvider.plannerPlacesUri, null).size();
        cc.get().findViewById(R.id.top_menu_view_right_button_container).performClick();
        Intent intent = shadowOf(cc.get()).getNextStartedActivity();
        ActivityController<SearchPlaceActivity> sc = Robolectric.buildActivity(SearchPlaceActivity.class, intent).setup();
        // Pauses the planner as it would be while another activity covers it; it is resumed only
        // after the search screen is destroyed, as on a device.
        cc.pause();
        SearchPlaceActivity search = sc.get();
        pickSuggestion(search, text);
        search.findViewById(R.id.activity_planner_search_place_save_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> rows(VzrContentProvider.plannerPlacesUri, null).size() == before + 1);
        // Back, then the search lifecycle's teardown and the planner's resume; the final 300 ms
        // let the planner settle.
        search.onBackPressed();
        sc.pause().stop().destroy();
        cc.resume();
        AppHost.advance(300);
    }

    /**
     * Types the text and taps the first suggestion. Robolectric reports every window as gone, so
     * the field never opens its drop-down by itself; the host opens it as a device would.
     */
    static void pickSuggestion(SearchPlaceActivity search, String text) {
        GoogleMap map = searchMap(search);
        search.searchField.setText(text);
        // Suggestions arrive asynchronously, so the drop-down is opened only once the adapter
        // holds at least one.
        AppHost.waitFor(() -> search.searchField.getAdapter().getCount() > 0);
        search.searchField.showDropDown();
        // The drop-down is the application's latest ListPopupWindow; its rows appear only after
        // layout, hence the second wait.
        ListView list = shadowOf(AppHost.app()).getLatestListPopupWindow().getListView();
        AppHost.waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A pick both places a single marker and fills the field with the marker's title, so the
        // wait checks both.
        AppHost.waitFor(() -> map.markers.size() == 1
                && search.searchField.getText().toString().equals(map.markers.get(0).options.title));
    }

    static GoogleMap searchMap(SearchPlaceActivity search) {
        return ((SupportMapFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.activity_planner_search_place_map)).getMap();
    }

    /** Types the text into the shown input dialog and presses OK. */
    static void enter(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // edit() finds the first EditText anywhere in the dialog's view tree.
        edit(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the OK click before the test inspects the map.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // Depth-first in child order; a leaf that is not an EditText ends the loop at once, and a
        // tree without one gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    static boolean noDialogShown() {
        // True when no dialog has been shown at all or the latest one is not showing, so an
        // earlier dismissed dialog counts as none.
        return ShadowAlertDialog.getLatestDialog() == null || !ShadowAlertDialog.getLatestDialog().isShowing();
    }

    static void seed(String name, double[] at, int order, boolean weather) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("latitude", at[0]);
        values.put("longitude", at[1]);
        values.put("sort_order", order);
        // Written straight through the content resolver, not through the planner screens; when
        // weather is true the same values, sort_order included, also go to the weather table.
        AppHost.app().getContentResolver().insert(VzrContentProvider.plannerPlacesUri, values);
        if (weather) {
            AppHost.app().getContentResolver().insert(VzrContentProvider.weatherPlacesUri, values);
        }
    }

    /** {latitude, longitude, sort_order} of each row. */
    static List<double[]> rows(Uri uri, String order) {
        List<double[]> out = new ArrayList<double[]>();
        // A null order leaves rows in the provider's default order; sort_order is read as an int
        // and kept as a double.
        Cursor c = AppHost.app().getContentResolver().query(uri,
                new String[]{"latitude", "longitude", "sort_order"}, null, null, order);
        while (c.moveToNext()) {
            out.add(new double[]{c.getDouble(0), c.getDouble(1), c.getInt(2)});
        }
        c.close();
        return out;
    }

    /** The map's popup menu item with the given id, then the text the chooser would send. */
    static String share(ChosenPlacesActivity chosen, int item) {
        chosen.findViewById(R.id.top_menu_view_right_button_container).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Intent chooser = shadowOf(chosen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, and that intent's text is returned.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static String redirectOf(String shortUrl) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(shortUrl).openConnection();
        // Redirects are not followed, so the 301 and its Location header can be read;
        // getResponseCode sends the request.
        c.setInstanceFollowRedirects(false);
        assertEquals(301, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    static void assertPoint(double[] expected, double[] actual) {
        // Only expected.length entries are compared, so a two-element expected array ignores
        // sort_order.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i], 1e-5);
        }
    }

    /** The line starts at the first place, ends at the last and passes the others in their order. */
    static void assertRouteThrough(List<LatLng> line, List<double[]> places) {
        int at = 0;
        for (double[] place : places) {
            // Scans forward from the last match to the next line point within 1e-5 of this place;
            // at is not advanced after a match, so two equal places in a row can share one point.
            while (at < line.size() && (Math.abs(line.get(at).latitude - place[0]) > 1e-5 || Math.abs(line.get(at).longitude - place[1]) > 1e-5)) {
                at++;
            }
            assertTrue("route misses " + place[0] + "," + place[1], at < line.size());
        }
        // Here the expected array is the line's first point, so only the first place's latitude
        // and longitude are compared.
        assertPoint(new double[]{line.get(0).latitude, line.get(0).longitude}, places.get(0));
        // The last place must be matched by the line's final point. For a line K, a, S, b, B and
        // places K, S, B the matches fall at 0, 2 and 4, and 4 equals size - 1; any point after B
        // would fail.
        assertEquals(line.size() - 1, at);
    }
}
