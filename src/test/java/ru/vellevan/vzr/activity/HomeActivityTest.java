/*
 * Exercises the home screen against the local server. Each test starts the device and passes the
 * splash; the local startHome keeps home's controller so the test can pause and resume it.
 * Expected values come from asking the server directly, with URLs built from the same string
 * resources the app uses, so the place and weather checks follow whatever the server answers. The
 * tests cover the weather slide for found places, for a place the geocoder misses and for no
 * location, then the one-time guide, and then the catalogue's three groups with the rate prompt,
 * the policy broadcast and the licence dialog.
 */
package ru.vellevan.vzr.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.dialog.PhoneDialogFragment;
import ru.vellevan.vzr.dialog.RateAppDialogFragment;
import ru.vellevan.vzr.fragment.CaseFragment;
import ru.vellevan.vzr.fragment.PolicyFragment;
import ru.vellevan.vzr.fragment.UtilityFragment;
import ru.vellevan.vzr.models.weather.WeatherInfo;
import ru.vellevan.vzr.store.WeatherIcons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by startHome and used to pause and resume home, which makes it take up a new location
     * and shows whether the guide is started again.
     */
    private ActivityController<HomeActivity> home;

    /** Splash hands over to home; the host keeps home's controller to pause and resume it. */
    private HomeActivity startHome() {
        home = Robolectric.buildActivity(HomeActivity.class, AppHost.passSplash()).setup();
        return home.get();
    }

    /** The stand-in server's answer to the URL the app builds from its strings. */
    public static JsonObject ask(int base, int command, String rest) {
        Context c = AppHost.app();
        // Base, command and tail are joined with no separator, so each tail carries its whole
        // query; for geocoding it is just "lat,lng".
        try (InputStreamReader in = new InputStreamReader(
                new URL(c.getString(base) + c.getString(command) + rest).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            // Any failure, whether network, parsing or a non-object answer, becomes an
            // AssertionError, so the test fails instead of erroring.
            throw new AssertionError(e);
        }
    }

    static JsonObject weather(double lat, double lng) {
        // Metric units, so temp() yields the same degrees as the slide shows.
        return ask(R.string.api_openweathermap, R.string.weather_command_main, "lat=" + lat + "&lon=" + lng
                + "&units=metric&lang=ru&APPID=" + AppHost.app().getString(R.string.api_openweather_key));
    }

    /** The long name of the address component of the given type in the server's first geocoding result. */
    public static String component(double lat, double lng, String type) {
        // Only the first result is used; an empty results array throws from get(0) before the loop
        // runs.
        JsonObject place = ask(R.string.api_google_maps, R.string.google_maps_command_geocode, lat + "," + lng)
                .getAsJsonArray("results").get(0).getAsJsonObject();
        for (JsonElement component : place.getAsJsonArray("address_components")) {
            // The types array is matched on its JSON text with the type in quotes, so "locality"
            // does not also match "sublocality".
            if (component.getAsJsonObject().get("types").toString().contains("\"" + type + "\"")) {
                return component.getAsJsonObject().get("long_name").getAsString();
            }
        }
        throw new AssertionError("no " + type);
    }

    static String city(double lat, double lng) {
        return component(lat, lng, "locality");
    }

    static int temp(JsonObject weather) {
        // Rounds half up to a whole degree, for example 12.5 gives 13 and -0.4 gives 0, to compare
        // with the slide's integer.
        return (int) Math.round(weather.getAsJsonObject("main").get("temp").getAsDouble());
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The slide shows the server's temperature of the place, asked just before or just after the app. */
    private static void assertTemperature(HomeActivity screen, JsonObject before, JsonObject after) {
        // Strips the degree sign and a plus, so "+13°" parses as 13; a minus stays and parses as
        // negative.
        int shown = Integer.parseInt(text(screen, R.id.weather_complex_layout_temperature).replace("°", "").replace("+", ""));
        // The server may answer differently between the two requests, so a match with either
        // reading passes.
        assertTrue(shown + " " + temp(before), shown == temp(before) || shown == temp(after));
        // The saved WeatherInfo must agree with the shown temperature.
        assertEquals(shown, new WeatherIcons(screen).getWeatherInfo().temperature);
    }

    @Test
    public void locationShowsCityAndWeatherOfEachPlace() {
        // Two places whose cities must differ, as checked after the loop.
        double[][] places = {{55.796127, 49.106405}, {25.204849, 55.270783}};
        AppHost.startDevice(places[0][0], places[0][1]);
        HomeActivity screen = null;
        for (double[] p : places) {
            String city = city(p[0], p[1]);
            JsonObject before = weather(p[0], p[1]);
            // The first place starts home; later places reuse the same home.
            if (screen == null) {
                screen = startHome();
            } else {
                AppHost.setLocation(p[0], p[1]);
                // A pause and resume makes the running home take up the new last-known location.
                home.pause().resume();
            }
            // The lambdas need an effectively final copy, since screen is reassigned in the loop.
            final HomeActivity s = screen;
            // The address changing to this place's city marks the update as done; for the second
            // place it still shows the first city until then.
            AppHost.waitFor(() -> city.equals(text(s, R.id.weather_complex_layout_address)));
            assertTemperature(screen, before, weather(p[0], p[1]));
            WeatherInfo saved = new WeatherIcons(screen).getWeatherInfo();
            assertEquals(city, saved.address);
            // The saved icon code is compared with the answer taken before home asked.
            assertEquals(before.getAsJsonArray("weather").get(0).getAsJsonObject().get("icon").getAsString(), saved.icon);
            // The image loader hands over its answers after a delay on the main looper's clock.
            AppHost.waitFor(() -> {
                // Each round moves the looper clock 100 ms, so the image loader's delayed answer
                // can arrive.
                AppHost.advance(100);
                return ((ImageView) s.findViewById(R.id.weather_complex_layout_icon)).getDrawable() != null;
            });
        }
        // If both places had the same city, the second wait would pass at once on the old text.
        assertFalse(city(places[0][0], places[0][1]).equals(city(places[1][0], places[1][1])));
    }

    @Test
    public void failedGeocodeStillShowsWeatherAndNoLocationShowsTheLastOne() {
        // Far from every place of the server's gazetteer: the geocoder finds nothing.
        double lat = -40.0;
        double lng = -130.0;
        AppHost.startDevice(lat, lng);
        // Confirms, through the server itself, that the geocoder finds nothing here before the app
        // is started.
        assertEquals("ZERO_RESULTS", ask(R.string.api_google_maps, R.string.google_maps_command_geocode,
                lat + "," + lng).get("status").getAsString());
        JsonObject before = weather(lat, lng);
        HomeActivity screen = startHome();
        // With no address to wait for, a saved icon marks that the weather answer arrived.
        AppHost.waitFor(() -> new WeatherIcons(screen).getWeatherInfo().icon != null);
        assertTemperature(screen, before, weather(lat, lng));
        // A failed geocode leaves the address empty.
        assertEquals("", text(screen, R.id.weather_complex_layout_address));

        // No location at all: a new home shows the weather kept from the last time.
        LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // Built without the splash's intent, unlike startHome; settle lets its pending work run
        // before the comparison.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHost.settle(500);
        // A temperature and description equal to the first screen's show that the new home filled
        // them from what was kept.
        assertEquals(text(screen, R.id.weather_complex_layout_temperature), text(next, R.id.weather_complex_layout_temperature));
        assertEquals(text(screen, R.id.weather_complex_layout_description), text(next, R.id.weather_complex_layout_description));
    }

    @Test
    public void guideOpensOnceAndClosesPastItsLastPage() {
        AppHost.startDevice(55.7558, 37.6173);
        HomeActivity screen = startHome();
        // startNext launches whatever home started during setup; on a fresh start it must be the
        // guide.
        NewVersionGuideActivity guide = AppHost.startNext(screen);
        assertNotNull(guide);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        int pages = pager.getAdapter().getCount();
        // Page 0 is already current, so the loop starts at 1; with 4 pages it visits 1 and 2, and
        // then page 3 must finish the guide.
        for (int page = 1; page < pages - 1; page++) {
            pager.setCurrentItem(page);
            assertFalse(guide.isFinishing());
        }
        pager.setCurrentItem(pages - 1);
        assertTrue(guide.isFinishing());

        home.pause().resume();
        // After resuming, home does not start the guide a second time.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void catalogueGroupsRatePromptBroadcastAndLicence() {
        AppHost.startDevice(55.7558, 37.6173);
        HomeActivity screen = startHome();
        FragmentManager fragments = screen.getSupportFragmentManager();
        int[] titles = {R.id.catalogue_view_layout_first_title, R.id.catalogue_view_layout_second_title,
                R.id.catalogue_view_layout_third_title};
        int[] contents = {R.id.catalogue_view_layout_first_content, R.id.catalogue_view_layout_second_content,
                R.id.catalogue_view_layout_third_content};
        Class<?>[] types = {UtilityFragment.class, CaseFragment.class, PolicyFragment.class};
        // catalogueView reports groups from 1, with 0 meaning all closed: tapping title g opens
        // group g + 1, and tapping it again closes it.
        for (int group = 0; group < 3; group++) {
            screen.findViewById(titles[group]).performClick();
            // One second on the looper clock lets the delayed expand and its fragment work run.
            AppHost.advance(1000);
            assertEquals(group + 1, screen.catalogueView.getExpandedGroupIndex());
            assertTrue(types[group].isInstance(fragments.findFragmentById(contents[group])));
            screen.findViewById(titles[group]).performClick();
            AppHost.advance(1000);
            assertEquals(0, screen.catalogueView.getExpandedGroupIndex());
            // Closing a group removes its fragment, not just hides it.
            assertNull(fragments.findFragmentById(contents[group]));
            if (group == 0) {
                // The utility group has been seen and left: the rate prompt; "rate now" opens the store.
                RateAppDialogFragment rate = (RateAppDialogFragment) fragments.findFragmentByTag(PhoneDialogFragment.TAG);
                ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                AppHost.advance(100);
                Intent store = shadowOf(AppHost.app()).getNextStartedActivity();
                // The store link is built from the app's own package name.
                assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
                // This stored flag keeps the prompt from coming back; no dialog is found after the
                // other two groups close.
                assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("IGNORE_RATE_APP_DIALOG", false));
            }
        }
        assertNull(fragments.findFragmentByTag(PhoneDialogFragment.TAG));

        // The packing list's "calculator" broadcast: the open group closes, the policy group opens.
        screen.findViewById(titles[0]).performClick();
        AppHost.advance(1000);
        // Sent through the application context; 2 s lets both the close and the open run.
        AppHost.app().sendBroadcast(new Intent(HomeActivity.tripPolicySectionAction));
        AppHost.advance(2000);
        assertEquals(3, screen.catalogueView.getExpandedGroupIndex());
        assertTrue(fragments.findFragmentById(contents[2]) instanceof PolicyFragment);
        assertNull(fragments.findFragmentById(contents[0]));
        assertNull(fragments.findFragmentByTag(PhoneDialogFragment.TAG));

        ArrayList<View> logo = new ArrayList<View>();
        // The logo has no text, so it is found by its content description.
        screen.getWindow().getDecorView().findViewsWithText(logo, "О приложении", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        logo.get(0).performClick();
        assertEquals(screen.getString(R.string.license_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
