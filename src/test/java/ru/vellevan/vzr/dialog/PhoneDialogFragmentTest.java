/*
 * Checks that the home screen's phone button opens PhoneDialogFragment with the blocks, labels and
 * dial intents that the device's country calls for. Each test starts the device at one place and
 * runs startHome, which builds HomeActivity, takes the first started activity and waits for an
 * address. callAt then moves the device, pauses and resumes home, waits until the address shows
 * the new place's locality, clicks the button and returns the fragment's view. The expected values
 * come from the asset phone list (listed) and the string resources. shown reports which blocks are
 * visible, and tap/dialed read the intent each click starts.
 */
package ru.vellevan.vzr.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.HomeActivityTest;
import ru.vellevan.vzr.models.CountryPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home phone button opens the call dialog in the mode the user's country picks. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDialogFragmentTest {

    /**
     * Places are {latitude, longitude} pairs, and every helper passes index 0 then index 1.
     */
    private static final double[] MOSCOW = {55.7558, 37.6173};
    private static final double[] BERLIN = {52.52, 13.405};
    private static final double[] NEW_YORK = {40.7128, -74.006};

    /**
     * Set by startHome and read by callAt and tap, so each test must call startHome before either
     * of them.
     */
    private ActivityController<HomeActivity> home;

    private void startHome() {
        // Robolectric's setup() drives the activity through create, start and resume before the
        // test goes on.
        home = Robolectric.buildActivity(HomeActivity.class, AppHost.passSplash()).setup();
        // the guide the first start opens
        shadowOf(home.get()).getNextStartedActivity();
        // the start's own address and weather come in before the device moves
        AppHost.waitFor(() -> !HomeActivityTest.text(home.get(), R.id.weather_complex_layout_address).isEmpty());
    }

    /** The device is at the place; home takes it up and the user taps the phone button. */
    private View callAt(double[] place) {
        AppHost.setLocation(place[0], place[1]);
        // Pausing and resuming is what makes home read the new location; without it the address
        // keeps showing the previous place and the wait below is never met.
        home.pause().resume();
        // The server's locality for these coordinates is the text the address view must show once
        // home has moved.
        String city = HomeActivityTest.component(place[0], place[1], "locality");
        // Waiting for this exact city, not just any text, makes sure the dialog opens for the new
        // place: after MOSCOW the view still reads Moscow until Berlin's locality replaces it.
        AppHost.waitFor(() -> city.equals(HomeActivityTest.text(home.get(), R.id.weather_complex_layout_address)));
        home.get().findViewById(R.id.activity_home_phone_button).performClick();
        // Lets the dialog fragment be added before it is looked up by its tag.
        AppHost.advance(100);
        // If no dialog was shown, findFragmentByTag gives null and getView throws
        // NullPointerException, which fails the test.
        return ((PhoneDialogFragment) home.get().getSupportFragmentManager().findFragmentByTag(PhoneDialogFragment.TAG)).getView();
    }

    /** The entry of asset insurance/ETRCaseCountryPhones.json for the country the server puts the place in. */
    private static CountryPhone listed(double[] place) {
        // The server's country name is matched with equals against each entry's country, so the
        // expected entry follows the server's spelling of country names.
        String country = HomeActivityTest.component(place[0], place[1], "country");
        try (InputStreamReader in = new InputStreamReader(
                AppHost.app().getAssets().open("insurance/ETRCaseCountryPhones.json"), StandardCharsets.UTF_8)) {
            // Gson reads the whole asset as one CountryPhone array, and the first entry whose
            // country matches is returned.
            for (CountryPhone phone : new Gson().fromJson(in, CountryPhone[].class)) {
                if (phone.getCountry().equals(country)) {
                    return phone;
                }
            }
            // null means the country has no entry; the New York case relies on this.
            return null;
        } catch (Exception e) {
            // A failure to open or parse the asset fails the test rather than counting as "not
            // listed".
            throw new AssertionError(e);
        }
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return AppHost.app().getString(id);
    }

    /** Ids of the dialog's blocks that are shown, in layout order. */
    private static String shown(View dialog) {
        StringBuilder out = new StringBuilder();
        // The order of this array fixes the order of the returned string, which the tests compare
        // whole; Berlin, for example, gives "country_office_container main_office_container
        // skype_container_1 skype_container_2".
        int[] ids = {R.id.phone_dialog_country_office_container, R.id.phone_dialog_another_country_office_container_1,
                R.id.phone_dialog_another_country_office_container_2, R.id.phone_dialog_main_office_container,
                R.id.phone_dialog_skype_container_1, R.id.phone_dialog_skype_container_2};
        for (int id : ids) {
            if (dialog.findViewById(id).getVisibility() == View.VISIBLE) {
                // Strips the prefix from the resource entry name, so
                // phone_dialog_skype_container_2 becomes skype_container_2.
                out.append(dialog.getResources().getResourceEntryName(id).replace("phone_dialog_", "")).append(' ');
            }
        }
        // trim removes the trailing space; when no block is visible the result is "".
        return out.toString().trim();
    }

    /** Taps the view; what the app started. */
    private Intent tap(View dialog, int id) {
        dialog.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each tap reads only what its own click started.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private String dialed(View dialog, int id) {
        Intent intent = tap(dialog, id);
        // Only ACTION_DIAL passes, so the dialog must open the dialer with the number rather than
        // place the call itself.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void countryPicksTheDialogModeAndItsNumbers() {
        // The device starts in New York, so the first callAt to Moscow is a real change of place
        // that the address wait can see.
        AppHost.startDevice(NEW_YORK[0], NEW_YORK[1]);
        startHome();

        // Russia: the main office and the general Skype nick only.
        View dialog = callAt(MOSCOW);
        assertEquals("main_office_container skype_container_2", shown(dialog));
        // The dialog shows office names in upper case, so the resource string is upper-cased
        // before it is compared.
        assertEquals(string(R.string.phone_dialog_country_default).toUpperCase(), text(dialog, R.id.phone_dialog_main_office_name));
        assertEquals("tel:" + string(R.string.phone_dialog_phone_default), dialed(dialog, R.id.phone_dialog_main_office_container));

        // A country of the asset list: its office phone and its Skype nick.
        CountryPhone office = listed(BERLIN);
        dialog = callAt(BERLIN);
        // A listed country adds its own office block ahead of the main office, and both Skype
        // blocks are visible.
        assertEquals("country_office_container main_office_container skype_container_1 skype_container_2", shown(dialog));
        assertEquals(office.getCountry().toUpperCase(), text(dialog, R.id.phone_dialog_country_office_name));
        assertEquals("tel:" + office.getPhone(), dialed(dialog, R.id.phone_dialog_country_office_container));
        // Both Skype containers use the child id phone_dialog_skype_name, so the nick is looked up
        // inside container 1.
        assertEquals(office.getSkype(), text(dialog.findViewById(R.id.phone_dialog_skype_container_1), R.id.phone_dialog_skype_name));

        // Any other country: the two other-country phones and the insurance Skype nick.
        assertNull(listed(NEW_YORK));
        dialog = callAt(NEW_YORK);
        assertEquals("another_country_office_container_1 another_country_office_container_2 main_office_container "
                + "skype_container_1 skype_container_2", shown(dialog));
        assertEquals("tel:" + string(R.string.phone_dialog_phone_another_1), dialed(dialog, R.id.phone_dialog_another_country_office_container_1));
        assertEquals("tel:" + string(R.string.phone_dialog_phone_another_2), dialed(dialog, R.id.phone_dialog_another_country_office_container_2));
        assertEquals(string(R.string.phone_dialog_skype_insurance_nick),
                text(dialog.findViewById(R.id.phone_dialog_skype_container_1), R.id.phone_dialog_skype_name));
    }

    @Test
    public void skypeButtonsOfferSkypeThenCallTheNick() {
        AppHost.startDevice(MOSCOW[0], MOSCOW[1]);
        startHome();
        // The device starts in Moscow and moves to Berlin, whose dialog shows both Skype buttons.
        View dialog = callAt(BERLIN);

        // Without Skype: an offer to install it, which opens Skype's store page.
        assertNull(tap(dialog, R.id.phone_dialog_skype_container_1));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.activity_home_install_skype_title), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.advance(100);
        // The alert's positive button opens the store page of the com.skype.raider package.
        assertEquals("market://details?id=com.skype.raider", shadowOf(home.get()).getNextStartedActivity().getDataString());

        PackageInfo skype = new PackageInfo();
        skype.packageName = "com.skype.raider";
        // Adding a package with this name to the shadow package manager is enough for the dialog
        // to treat Skype as installed.
        shadowOf(home.get().getPackageManager()).installPackage(skype);
        Intent call = tap(dialog, R.id.phone_dialog_skype_container_1);
        assertEquals("skype:" + listed(BERLIN).getSkype() + "?call", call.getDataString());
        // The call intent names the Skype package, so no other app can take it.
        assertEquals("com.skype.raider", call.getComponent().getPackageName());
        // Container 2 calls the general nick even for a country with its own Skype entry.
        assertEquals("skype:" + string(R.string.phone_dialog_skype_general_nick) + "?call",
                tap(dialog, R.id.phone_dialog_skype_container_2).getDataString());
    }
}
