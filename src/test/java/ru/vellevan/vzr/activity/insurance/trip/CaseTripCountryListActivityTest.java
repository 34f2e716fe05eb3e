/*
 * Walks the service-centre contacts reached from the insured-event call button: the country list's
 * order, then each way of contact on the first country's detail screen and the intent it starts.
 * The apps a contact needs are faked in Robolectric's package manager, so in one test each contact
 * acts; in the other nothing is installed, and each contact shows a toast or a dialog instead.
 * rows builds list rows from the adapter, so they exist without layout. tap clicks one contact and
 * returns the intent the detail screen started, or null.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.insurance.MultipleInfoActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service-centre contacts by country, from the call button of the "insured event" group. */
@RunWith(RobolectricTestRunner.class)
public class CaseTripCountryListActivityTest {

    /**
     * getView with no convert view builds a fresh row for each index, whatever the ListView has
     * laid out.
     */
    private static List<View> rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Taps the given contact of the given way on the detail screen; returns the intent it started. */
    private static Intent tap(Activity detail, List<View> ways, int way, int index) {
        // A contact is the child at index in its way's phones container.
        View contact = ((ViewGroup) ways.get(way).findViewById(R.id.item_case_trip_phones_layout_phones_container))
                .getChildAt(index);
        View text = contact.findViewById(R.id.text);
        (text == null ? contact.findViewById(R.id.item_case_trip_phones_layout_first_phone)
                : text.hasOnClickListeners() ? text : contact).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own, and
        // null means nothing started.
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * Registers an activity under pkg with a DEFAULT-category filter for the action and an
     * optional scheme or MIME type, so that intent resolution finds it.
     */
    private static void install(String pkg, String action, String scheme, String type) throws Exception {
        ShadowPackageManager pm = shadowOf(AppHost.app().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static String clipboard() {
        return ((ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static Activity openGermany(Activity list) {
        ListView view = (ListView) list.findViewById(R.id.activity_case_trip_country_list_list_view);
        // Position 0 is the first country in the sorted list.
        view.performItemClick(null, 0, 0);
        Activity detail = AppHost.startNext(list);
        assertTrue(detail instanceof CaseTripCountryDetailActivity);
        return detail;
    }

    @Test
    public void countriesSortedAndEachContactTypeActs() throws Exception {
        HomeActivity home = MultipleInfoActivityTest.openHomeGroup(R.id.catalogue_view_layout_second_title,
                R.id.fragment_case_trip_call_button).get();
        home.findViewById(R.id.fragment_case_trip_call_button).performClick();
        Activity list = AppHost.startNext(home);
        assertTrue(list instanceof CaseTripCountryListActivity);
        List<String> countries = new ArrayList<String>();
        for (View row : rows(list, R.id.activity_case_trip_country_list_list_view)) {
            countries.addAll(AppHost.texts(row));
        }
        // The catch-all entry comes last although it would sort earlier, so the order is
        // alphabetical only among the named countries.
        assertEquals("[Германия, Греция, Египет, Испания, Италия, Объединённые Арабские Эмираты, Таиланд, Турция, "
                + "Франция, Чехия, Другие страны]", countries.toString());

        // One package is installed bare, with no filter; the others get filters for the send
        // actions the contacts use.
        PackageInfo skype = new PackageInfo();
        skype.packageName = "com.skype.raider";
        shadowOf(AppHost.app().getPackageManager()).installPackage(skype);
        install("com.example.mail", Intent.ACTION_SENDTO, "mailto", null);
        install("com.example.sms", Intent.ACTION_SENDTO, "smsto", null);
        install("com.viber.voip", Intent.ACTION_SENDTO, "sms", null);
        for (String messenger : new String[]{"org.telegram.messenger", "com.whatsapp", "com.imo.android.imoim"}) {
            install(messenger, Intent.ACTION_SEND, null, "text/plain");
        }

        Activity detail = openGermany(list);
        assertEquals("Германия", AppHost.texts(detail.findViewById(R.id.top_menu_view_title_text)).get(0));
        List<View> ways = rows(detail, R.id.activity_case_trip_country_detail_list_view);
        // The ways are indexed as the taps below use them: 0 the centre's phone and account, 1 a
        // second phone, 2 messaging, 3 mail.
        assertEquals("[Круглосуточный сервисный центр в стране, +49 30 0000-0001, travel.assist.de]",
                AppHost.texts(ways.get(0)).toString());

        Intent call = tap(detail, ways, 0, 0);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dialled number drops the hyphen shown in the row: "0000-0001" becomes "00000001".
        assertEquals("tel:+49 30 00000001", call.getDataString());
        Intent skypeCall = tap(detail, ways, 0, 1);
        assertEquals("skype:travel.assist.de?call", skypeCall.getDataString());
        assertEquals("com.skype.raider", skypeCall.getComponent().getPackageName());
        assertEquals("tel:+7 495 0000001", tap(detail, ways, 1, 0).getDataString());

        Intent sms = tap(detail, ways, 2, 0);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+7 900 0000011", sms.getDataString());
        Intent viber = tap(detail, ways, 2, 1);
        // This one is aimed at its package with the sms scheme, while plain SMS uses smsto.
        assertEquals("com.viber.voip", viber.getPackage());
        assertEquals("sms:+7 900 000-00-12", viber.getDataString());
        String[][] messengers = {{"com.whatsapp", "+7 900 000-00-13"}, {"org.telegram.messenger", "@travel_assist_example"},
                {"com.imo.android.imoim", "+7 900 000-00-14"}};
        // Messaging contacts 2 to 4 share text: each copies its handle to the clipboard and shows
        // a toast.
        for (int i = 0; i < 3; i++) {
            Intent share = tap(detail, ways, 2, 2 + i);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(messengers[i][0], share.getPackage());
            assertEquals(messengers[i][1], clipboard());
            assertEquals("Контакт скопирован в буфер обмена", ShadowToast.getTextOfLatestToast());
        }

        Intent mail = tap(detail, ways, 3, 0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:assist-de@example.com", mail.getDataString());
    }

    @Test
    public void withoutTheAppsContactsSayWhatIsMissing() {
        AppHost.startDevice(55.7558, 37.6173);
        // Opens the country list directly, without home, and registers no apps.
        Activity list = Robolectric.buildActivity(CaseTripCountryListActivity.class).setup().get();
        Activity detail = openGermany(list);
        List<View> ways = rows(detail, R.id.activity_case_trip_country_detail_list_view);

        String[] missing = {"Устройство не поддерживает отправку SMS", "Viber не установлен", "WhatsApp не установлен",
                "Telegram не установлен", "imo не установлен"};
        for (int i = 0; i < 5; i++) {
            // Each messaging contact starts nothing and says which app is missing.
            assertNull(tap(detail, ways, 2, i));
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        assertNull(tap(detail, ways, 3, 0));
        assertEquals("Не найдено приложение для отправки почты", ShadowToast.getTextOfLatestToast());

        // The account contact starts nothing but opens an install prompt; its positive button
        // opens the store page for that package.
        assertNull(tap(detail, ways, 0, 1));
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short advance lets the click run before the intent is read.
        AppHost.advance(10);
        assertEquals("market://details?id=com.skype.raider", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
