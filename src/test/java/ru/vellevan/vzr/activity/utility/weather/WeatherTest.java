/*
 * Opens the weather list through the home screen and checks its rows, the hourly detail screen,
 * the place search and edit mode against JSON fetched directly from StubServer. openWeather()
 * keeps the ActivityController in a field so tests can pause, resume or rebuild the list, and
 * addPlace() drives the search activity and hands its result back to the list. Expected texts are
 * rebuilt from that JSON by fiveDays() and hours(), which walk it with at(). Because a forecast
 * may differ between two requests, some checks accept the answer fetched either before or after
 * the screen loaded. The 2000dp height lets every row lay out as a child of the list.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.travel.view.WeatherItemView;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.WeatherIcons;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather of the current place and of the saved places, five days, hourly detail, place search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WeatherTest {

    /**
     * Indexed by day 0 to 4 in step with ICONS; DAYS[1], the second day, is the one the tests tap
     * to open the detail.
     */
    private static final int[] DAYS = {R.id.weather_item_layout_first_day_container,
            R.id.weather_item_layout_second_day_container, R.id.weather_item_layout_third_day_container,
            R.id.weather_item_layout_fourth_day_container, R.id.weather_item_layout_fifth_day_container};
    private static final int[] ICONS = {R.id.weather_item_layout_first_day_image,
            R.id.weather_item_layout_second_day_image, R.id.weather_item_layout_third_day_image,
            R.id.weather_item_layout_fourth_day_image, R.id.weather_item_layout_fifth_day_image};

    /**
     * Set by openWeather() and replaced when a test rebuilds the list; addPlace() and the tests
     * pause and resume the list through it.
     */
    private ActivityController<WeatherListActivity> controller;

    @Test
    public void placeAddedShowsItsFiveDays() {
        AppHost.startDevice(55.7558, 37.6173);
        WeatherListActivity list = openWeather(false);
        // The current-place row counts as complete once its fifth-day minimum is filled and its
        // city has been set from the reverse geocode.
        AppHost.waitFor(() -> rows(list).size() == 1 && daysShown(rows(list).get(0)) && cityOf(rows(list).get(0)) != null);
        // The expected city is the long name of the first address component in the geocode answer
        // for the device position.
        assertEquals(at(ask("google/geocode/json?latlng=55.7558,37.6173"), "results", 0, "address_components", 0,
                "long_name").getAsString(), cityOf(rows(list).get(0)));

        String[] queries = {"Каз", "Сочи"};
        for (int i = 0; i < queries.length; i++) {
            // Follows the same chain the app does: the first prediction's reference is used as the
            // place id for the details lookup, whose coordinates then drive the forecast request.
            JsonObject place = at(ask("google/place/details/json?key=k&placeid="
                    + at(autocomplete(queries[i]), "predictions", 0, "reference").getAsString()), "result").getAsJsonObject();
            double lat = at(place, "geometry", "location", "lat").getAsDouble();
            double lng = at(place, "geometry", "location", "lng").getAsDouble();
            JsonObject before = daily(lat, lng);
            Intent result = addPlace(list, queries[i]);
            assertEquals(place.get("formatted_address").getAsString(), result.getStringExtra("name"));
            // Joining lat and lng into one string checks both at once and shows both values when
            // the assertion fails.
            assertEquals(lat + "," + lng, result.getDoubleExtra("lat", 0) + "," + result.getDoubleExtra("lng", 0));

            // Row 0 is always the current place, so the place added in round i appears at row i +
            // 1.
            int row = i + 1;
            AppHost.waitFor(() -> rows(list).size() == row + 1 && daysShown(rows(list).get(row)));
            WeatherItemView view = rows(list).get(row);
            List<String> shown = AppHost.texts(view);
            // The forecast may change between the fetch made before adding and the one the app
            // made, so when the row does not match the earlier answer, a fresh answer becomes the
            // expected one.
            JsonObject answer = shown.equals(fiveDays(place, before)) ? before : daily(lat, lng);
            assertEquals(fiveDays(place, answer), shown);
            for (int d = 0; d < 5; d++) {
                // Each day's icon must be the WeatherIcons resource for that day's first condition
                // id, and the drawable shadow reports which resource it was created from.
                assertEquals(WeatherIcons.getIconResource(at(answer, "list", d, "weather", 0, "id").getAsInt()),
                        shadowOf(((ImageView) view.findViewById(ICONS[d])).getDrawable()).getCreatedFromResId());
            }
        }
        // The provider returns saved places ordered by sort_order, which matches rows 1 and 2.
        assertEquals(Arrays.asList(cityOf(rows(list).get(1)), cityOf(rows(list).get(2))), savedNames());
    }

    @Test
    public void dayOpensItsHoursAndPages() {
        double lat = 55.796127;
        double lng = 49.106405;
        AppHost.startDevice(lat, lng);
        WeatherListActivity list = openWeather(false);
        AppHost.waitFor(() -> rows(list).size() == 1 && daysShown(rows(list).get(0)) && cityOf(rows(list).get(0)) != null);
        // Tapping the second day starts the detail screen with that day's timestamp, the position
        // and the shown city as extras.
        rows(list).get(0).findViewById(DAYS[1]).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        long day = intent.getLongExtra("DATE_PARAM", 0);
        // The forecast's dt is in seconds while the extra is in milliseconds, hence the factor of
        // 1000.
        assertEquals(at(daily(lat, lng), "list", 1, "dt").getAsLong() * 1000, day);
        assertEquals(lat, intent.getDoubleExtra("LAT_PARAM", 0), 0);
        assertEquals(cityOf(rows(list).get(0)), intent.getStringExtra("ADDRESS_PARAM"));

        // The hourly forecast is fetched both before and after the detail loads, and each page
        // must match one of the two answers.
        JsonObject before = hourly(lat, lng);
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        AppHost.advance(100);
        JsonObject after = hourly(lat, lng);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.activity_weather_detail_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        Calendar today = Calendar.getInstance();
        int page = 0;
        // The expected page is the number of days from today to the tapped day; if that day is
        // tomorrow, the loop adds one day and stops with page 1.
        for (; !sameDay(today, day); page++) {
            today.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(page, pager.getCurrentItem());
        // Checks the tapped day's page and then page 0, which shows today with its five coming
        // steps.
        for (long shownDay : new long[]{day, System.currentTimeMillis()}) {
            pager.setCurrentItem(shownDay == day ? page : 0, false);
            AppHost.advance(100);
            List<String> shown = shown(detail, pager);
            assertTrue(shown.toString(), shown.equals(hours(detail, shownDay, before))
                    || shown.equals(hours(detail, shownDay, after)));
        }
    }

    /** A day tapped while the current place has no name opens nothing, and leaves later taps working. */
    @Test
    public void dayTappedBeforeThePlaceIsNamedOpensOnceItIs() {
        AppHost.startDevice(0, -30);
        WeatherListActivity list = openWeather(false);
        // At this position the row gets its five days but no place name, so the wait leaves out
        // the city.
        AppHost.waitFor(() -> rows(list).size() == 1 && daysShown(rows(list).get(0)));
        rows(list).get(0).findViewById(DAYS[1]).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // Either nothing was started, or whatever was started carries no day.
        assertTrue(opened == null || !opened.hasExtra("DATE_PARAM"));

        AppHost.setLocation(55.7558, 37.6173);
        // Pausing and resuming after the move makes the list take up the new position, after which
        // the row gets its name.
        controller.pause().resume();
        AppHost.waitFor(() -> daysShown(rows(list).get(0)) && cityOf(rows(list).get(0)) != null);
        rows(list).get(0).findViewById(DAYS[1]).performClick();
        assertEquals(cityOf(rows(list).get(0)), shadowOf(list).getNextStartedActivity().getStringExtra("ADDRESS_PARAM"));
    }

    @Test
    public void searchWithoutMatchOrTwiceAddsNothingNew() {
        AppHost.startDevice(55.7558, 37.6173);
        WeatherListActivity list = openWeather(false);
        // Confirms first that the server has no match for this query, so an empty drop-down later
        // means no suggestion rather than a slow request.
        assertEquals("ZERO_RESULTS", autocomplete("Атлантида").get("status").getAsString());
        list.findViewById(R.id.top_menu_view_right_button_container).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // The list is paused while the search is in front of it, as it would be on a device.
        controller.pause();
        SearchPlaceActivity search = Robolectric.buildActivity(SearchPlaceActivity.class, asked.intent).setup().get();
        search.placeField.setText("Каз");
        // Waiting for one suggestion and then for none shows that the adapter is refilled from the
        // second query's answer.
        AppHost.waitFor(() -> search.placeField.getAdapter().getCount() == 1);
        search.placeField.setText("Атлантида");
        AppHost.waitFor(() -> search.placeField.getAdapter().getCount() == 0);
        search.findViewById(R.id.activity_search_place_cancel_button).performClick();
        assertTrue(search.isFinishing());
        // Cancelling finishes the search with RESULT_CANCELED, so the list receives no place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        controller.resume();

        addPlace(list, "Каз");
        AppHost.waitFor(() -> rows(list).size() == 2);
        // Adding the same place a second time must leave just one saved entry.
        addPlace(list, "Каз");
        assertEquals(1, savedNames().size());
    }

    /** Places added as the search returns them; a drag, leaving and reopening keeps the dragged order. */
    @Test
    public void editModeReordersByDragAndRemoves() {
        AppHost.startDevice(55.7558, 37.6173);
        WeatherListActivity list = openWeather(false);
        double[][] points = {{55.796127, 49.106405}, {43.585472, 39.723098}};
        for (int i = 0; i < 2; i++) {
            controller.pause();
            // The search is skipped here: the same extras a search returns go straight to
            // onActivityResult, with fixed names so that the order check does not depend on search
            // answers.
            list.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("name", i == 0 ? "Казань" : "Сочи")
                    .putExtra("lat", points[i][0]).putExtra("lng", points[i][1]));
            controller.resume();
            int shown = i + 2;
            AppHost.waitFor(() -> rows(list).size() == shown);
        }
        assertEquals(Arrays.asList("Казань", "Сочи"), Arrays.asList(cityOf(rows(list).get(1)), cityOf(rows(list).get(2))));

        // Edit mode shows each saved row's sort handle in place of its days.
        list.editButton.performClick();
        AppHost.advance(100);
        assertEquals(View.VISIBLE, rows(list).get(1).findViewById(R.id.weather_item_layout_sort_container).getVisibility());
        assertEquals(View.GONE, rows(list).get(1).findViewById(DAYS[0]).getVisibility());
        list.listView.moveItem(1, 0);
        AppHost.advance(100);
        // After the move, "Сочи" is shown first among the saved places, at row 1.
        assertEquals("Сочи", cityOf(rows(list).get(1)));
        // The new order is read back from the provider once the list is destroyed, and a fresh
        // list is then built from the same intent.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("Сочи", "Казань"), savedNames());
        controller = Robolectric.buildActivity(WeatherListActivity.class, list.getIntent()).setup();
        WeatherListActivity again = controller.get();
        // Waiting for the last row's city makes sure the names are filled before the order is
        // compared.
        AppHost.waitFor(() -> rows(again).size() == 3 && cityOf(rows(again).get(2)) != null);
        assertEquals(Arrays.asList("Сочи", "Казань"), Arrays.asList(cityOf(rows(again).get(1)), cityOf(rows(again).get(2))));

        again.editButton.performClick();
        AppHost.advance(100);
        // Removing a saved row deletes its provider entry straight away, leaving only "Казань".
        rows(again).get(1).findViewById(R.id.weather_item_layout_remove_container).performClick();
        AppHost.waitFor(() -> rows(again).size() == 2);
        assertEquals(Arrays.asList("Казань"), savedNames());
        rows(again).get(1).findViewById(R.id.weather_item_layout_remove_container).performClick();
        // Once the last saved place is removed, the edit button is disabled and edit mode ends.
        AppHost.waitFor(() -> rows(again).size() == 1 && !again.editButton.isEnabled());
        assertTrue(savedNames().isEmpty());
        assertFalse(again.editMode);
    }

    @Test
    public void failedForecastOffersRefreshThatLoadsIt() {
        AppHost.startDevice(55.7558, 37.6173);
        try {
            WeatherListActivity list = openWeather(true);
            // With the server stopped before the list opens, the forecast request fails and the
            // current row offers refresh instead of days.
            View refresh = rows(list).get(0).findViewById(R.id.weather_item_layout_refresh_button);
            AppHost.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
            assertFalse(daysShown(rows(list).get(0)));
            StubServer.start();
            refresh.performClick();
            AppHost.waitFor(() -> daysShown(rows(list).get(0)));
            assertEquals(View.GONE, refresh.getVisibility());
        } finally {
            // The finally block starts the server again even when an assertion fails, so the
            // following tests find it running.
            StubServer.start();
        }
    }

    /** Splash, home, the utility group, its weather button (the server gone if offline); "+" opens 250 ms after resume. */
    private WeatherListActivity openWeather(boolean offline) {
        Activity home = AppHost.startHome();
        home.findViewById(R.id.catalogue_view_layout_first_title).performClick();
        AppHost.advance(1000);
        // The server is stopped only after the home screen is up, so only the weather screen's
        // requests fail.
        if (offline) {
            StubServer.stop();
        }
        home.findViewById(R.id.fragment_utility_weather_button).performClick();
        // The list is built from the intent that home started, and its controller is kept for
        // later lifecycle calls.
        controller = Robolectric.buildActivity(WeatherListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The 300 ms advance covers the 250 ms delay before "+" responds.
        AppHost.advance(300);
        return controller.get();
    }

    /**
     * "+", the query typed, the first suggestion tapped; the list gets the search's answer. Robolectric
     * reports every window as gone, so the host opens the suggestion drop-down as a device would.
     */
    private Intent addPlace(WeatherListActivity list, String query) {
        // Also covers that delay after the resume that ends an earlier addPlace().
        AppHost.advance(300);
        list.findViewById(R.id.top_menu_view_right_button_container).performClick();
        // The shadow records the start for a result instead of launching it, so the search is
        // built by hand from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        controller.pause();
        SearchPlaceActivity search = Robolectric.buildActivity(SearchPlaceActivity.class, asked.intent).setup().get();
        search.placeField.setText(query);
        AppHost.waitFor(() -> search.placeField.getAdapter().getCount() > 0);
        search.placeField.showDropDown();
        ListView popup = shadowOf(AppHost.app()).getLatestListPopupWindow().getListView();
        AppHost.waitFor(() -> popup.getChildCount() > 0);
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        AppHost.waitFor(search::isFinishing);
        // The search's result reaches the list as the system would deliver it, and the list
        // handles it once resumed.
        shadowOf(list).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        controller.resume();
        return shadowOf(search).getResultIntent();
    }

    /** The weather rows of the list in their order: the current place first, then the saved places. */
    private static List<WeatherItemView> rows(WeatherListActivity list) {
        List<WeatherItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            // Children that are not WeatherItemView are skipped, and only rows that have been laid
            // out are seen.
            if (list.listView.getChildAt(i) instanceof WeatherItemView) {
                rows.add((WeatherItemView) list.listView.getChildAt(i));
            }
        }
        return rows;
    }

    private static boolean daysShown(WeatherItemView row) {
        // A non-empty fifth-day minimum is taken as the sign that all five days have been filled.
        return ((TextView) row.findViewById(R.id.weather_item_layout_fifth_day_weather_min)).length() > 0;
    }

    private static String cityOf(WeatherItemView row) {
        CharSequence city = ((TextView) row.findViewById(R.id.weather_item_layout_city_view)).getText();
        // Empty text counts as no name, so the waits can test for null.
        return city == null || city.length() == 0 ? null : city.toString();
    }

    /** What a saved place's row should show: its name, then weekday, max and min of each of the five days. */
    private static List<String> fiveDays(JsonObject place, JsonObject daily) {
        List<String> out = new ArrayList<>(Arrays.asList(place.get("formatted_address").getAsString()));
        for (int d = 0; d < 5; d++) {
            // "EE" gives the short weekday name of each day's dt, which capital() turns into one
            // capital followed by lower case.
            out.add(capital(DateFormat.format("EE", at(daily, "list", d, "dt").getAsLong() * 1000)));
            out.add(degrees(at(daily, "list", d, "temp", "max")));
            out.add(degrees(at(daily, "list", d, "temp", "min")));
        }
        return out;
    }

    /**
     * The detail's header (today: the first coming forecast, else the day's earliest afternoon or latest
     * morning one) and page (today: the next five forecasts; else night, morning, day, evening).
     */
    private static List<String> hours(WeatherDetailActivity detail, long day, JsonObject hourly) {
        boolean today = sameDay(Calendar.getInstance(), day);
        List<JsonObject> steps = new ArrayList<>();
        JsonObject afternoon = null;
        JsonObject morning = null;
        // For today, the first five steps are taken whatever their date; for other days, only
        // steps on that calendar day are taken. afternoon keeps the first step from 12 to 17, and
        // morning keeps the last step before 12.
        for (JsonElement e : hourly.getAsJsonArray("list")) {
            int hour = calendar(at(e, "dt").getAsLong() * 1000).get(Calendar.HOUR_OF_DAY);
            if (today ? steps.size() < 5 : sameDay(calendar(day), at(e, "dt").getAsLong() * 1000)) {
                steps.add(e.getAsJsonObject());
                afternoon = afternoon == null && hour >= 12 && hour < 18 ? e.getAsJsonObject() : afternoon;
                morning = hour < 12 ? e.getAsJsonObject() : morning;
            }
        }
        // Today's header is its first step; any other day uses the afternoon step, or failing that
        // the morning one.
        JsonObject header = today ? steps.get(0) : afternoon != null ? afternoon : morning;
        List<String> out = new ArrayList<>(Arrays.asList(detail.getIntent().getStringExtra("ADDRESS_PARAM"),
                capital(DateFormat.format("EEEE", day))));
        if (today) {
            out.add(detail.getString(R.string.activity_weather_detail_today));
        }
        out.addAll(Arrays.asList(DateFormat.format("dd.MM.yy", day).toString(), degrees(at(header, "main", "temp")),
                at(header, "weather", 0, "description").getAsString()));
        int[] periods = {R.string.activity_weather_detail_night, R.string.activity_weather_detail_morning,
                R.string.activity_weather_detail_day, R.string.activity_weather_detail_evening};
        // Today has five slots, one per step in time order. Other days have four, with hour / 6
        // giving 0 for night, 1 for morning, 2 for day and 3 for evening.
        for (int slot = 0; slot < (today ? 5 : 4); slot++) {
            JsonObject step = today ? steps.get(slot) : null;
            // Walking backwards and overwriting keeps the earliest step of the period; for
            // example, steps at 06:00 and 09:00 both map to slot 1, and 06:00 is kept.
            for (int i = steps.size() - 1; i >= 0 && !today; i--) {
                boolean inSlot = calendar(at(steps.get(i), "dt").getAsLong() * 1000).get(Calendar.HOUR_OF_DAY) / 6 == slot;
                step = inSlot ? steps.get(i) : step;
            }
            out.add(today ? DateFormat.format("kk:mm", at(step, "dt").getAsLong() * 1000).toString()
                    : detail.getString(periods[slot]));
            // A period with no step shows the not-available text instead of a temperature.
            out.add(step == null ? detail.getString(R.string.activity_weather_detail_not_available)
                    : degrees(at(step, "main", "temp")));
        }
        return out;
    }

    /** The header's texts, then those of the page on screen. */
    private static List<String> shown(WeatherDetailActivity detail, ViewPager pager) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.activity_weather_detail_address_view, R.id.activity_weather_detail_day_of_week_view,
                R.id.activity_weather_detail_today_view, R.id.activity_weather_detail_date_view,
                R.id.activity_weather_detail_temperature_view, R.id.activity_weather_detail_state_view}) {
            out.addAll(AppHost.texts(detail.findViewById(id)));
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page whose left edge equals the pager's scroll offset is on screen, and
            // neighbouring pages that the pager keeps are skipped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                out.addAll(AppHost.texts(pager.getChildAt(i)));
            }
        }
        return out;
    }

    private static String capital(CharSequence s) {
        // The first character is upper-cased and the rest lower-cased, so "MONDAY" becomes
        // "Monday".
        return s.toString().substring(0, 1).toUpperCase() + s.toString().substring(1).toLowerCase();
    }

    private static String degrees(JsonElement value) {
        // Math.round rounds halves upward, and zero or above gets a "+" sign; for example, -0.4
        // shows "+0°" and -2.6 shows "-3°".
        long rounded = Math.round(value.getAsDouble());
        return (rounded >= 0 ? "+" : "") + rounded + "°";
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static boolean sameDay(Calendar c, long millis) {
        // Two instants are on the same day when their yyyyMMdd strings in the default time zone
        // are equal.
        return DateFormat.format("yyyyMMdd", c).equals(DateFormat.format("yyyyMMdd", millis));
    }

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = AppHost.app().getContentResolver().query(VzrContentProvider.weatherPlacesUri,
                new String[]{"name"}, null, null, "sort_order ASC")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    private static JsonObject daily(double lat, double lng) {
        // Asks for five metric daily forecasts, the same count the rows show.
        return ask("weather/forecast/daily?cnt=5&units=metric&APPID=k&lat=" + lat + "&lon=" + lng);
    }

    private static JsonObject hourly(double lat, double lng) {
        return ask("weather/forecast?units=metric&APPID=k&lat=" + lat + "&lon=" + lng);
    }

    private static JsonObject autocomplete(String query) {
        // The query is URL-encoded so that Cyrillic input reaches the server intact.
        return ask("google/place/autocomplete/json?key=k&input=" + URLEncoder.encode(query, StandardCharsets.UTF_8));
    }

    /** The stand-in server's answer to the path. */
    private static JsonObject ask(String path) {
        // StubServer.start() supplies the base URL, and any failure becomes an AssertionError
        // carrying the cause.
        try (InputStreamReader in = new InputStreamReader(new URL(StubServer.start().baseUrl() + "/" + path).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The element at the path of member names and array indexes. */
    private static JsonElement at(JsonElement e, Object... path) {
        for (Object key : path) {
            // Integer keys index arrays and any other key names a member; a missing member gives
            // null, and the next step then throws.
            e = key instanceof Integer ? e.getAsJsonArray().get((Integer) key) : e.getAsJsonObject().get((String) key);
        }
        return e;
    }
}
