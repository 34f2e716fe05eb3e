package ru.vellevan.vzr.activity.policy.calculation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.policy.calculation.info.PolicyTripPriceInfoActivity;
import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.net.LoadState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trip priced from home, then the date bounds, insured-person checks and gateway answers it
 * rests on. Prices worked out by hand from stubs/server/resources/stubserver/tariff.properties,
 * trip-countries.tsv and rates.tsv (RUB per EUR = 90.25 / 0.92).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyTripCalcTest {

    /**
     * Home -> policy group -> "next" -> Germany (searched), 7 days from tomorrow, accident sum 1 000,
     * one insured person born 15.06.1985 -> the calculator showing its price (618,02 руб.).
     */
    public static ActivityController<PolicyTripCalcActivity> pricedCalculation() {
        ActivityController<PolicyTripCalcActivity> calc = openCalc();
        chooseCountries(calc, "ГЕРМАНИЯ");
        ActivityController<Activity> place = open(calc, PLACE);
        pickDate(place.get(), END, 7);
        close(calc, place, PLACE_READY);
        ActivityController<Activity> sums = open(calc, R.id.activity_trip_policy_calc_sum_container);
        sums.get().findViewById(R.id.activity_trip_policy_sum_accident_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        close(calc, sums, R.id.activity_trip_policy_sum_ready_button);
        ActivityController<Activity> list = open(calc, R.id.activity_trip_policy_calc_insured_container);
        ActivityController<Activity> person = openPerson(list, 0);
        type(person.get(), BIRTH, "15061985");
        close(list, person, PERSON_READY);
        close(calc, list, R.id.activity_trip_policy_insured_list_ready_button);
        waitForPrice(calc.get());
        return calc;
    }

    /** Splash -> home -> policy group -> "next": the calculator, once the gateway's countries are in. */
    static ActivityController<PolicyTripCalcActivity> openCalc() {
        AppHost.startDevice(55.7558, 37.6173);
        HomeActivity home = AppHost.startHome();
        AppHost.advance(300);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the new-version guide, not this job's
        }
        home.findViewById(R.id.catalogue_view_layout_third_title).performClick();
        AppHost.advance(1000);
        ActivityController<PolicyTripCalcActivity> calc = open(home, R.id.fragment_policy_next_button);
        AppHost.waitFor(() -> ApiClient.getResource("TRIP_COUNTRIES_RECEIVED").getState() == LoadState.LOADED);
        return calc;
    }

    /** Clicks the view; the host starts the activity it opened (the opener pauses meanwhile). */
    public static <T extends Activity> ActivityController<T> open(Object from, int viewId) {
        activity(from).findViewById(viewId).performClick();
        return launched(from);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launched(Object from) {
        Intent last = shadowOf(activity(from)).getNextStartedActivity();
        if (from instanceof ActivityController) {
            ((ActivityController<?>) from).pause();
        }
        try {
            Class<T> type = (Class<T>) Class.forName(last.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, parceled(last)).setup();
            AppHost.advance(300);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity activity(Object from) {
        return from instanceof ActivityController ? ((ActivityController<?>) from).get() : (Activity) from;
    }

    /** The intent as the receiving activity gets it on a device: its extras copied through a parcel. */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(PolicyTripCalcTest.class.getClassLoader());
        return copy;
    }

    /** Clicks the child's ready view; its result goes back to the opener, which resumes. */
    public static void close(ActivityController<?> opener, ActivityController<?> child, int readyId) {
        child.get().findViewById(readyId).performClick();
        returned(opener, child);
    }

    /** The finished child's result goes back to the opener, which resumes. */
    public static void returned(ActivityController<?> opener, ActivityController<?> child) {
        Activity done = child.get();
        assertTrue(done.isFinishing());
        shadowOf(opener.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                parceled(shadowOf(done).getResultIntent()));
        opener.resume();
        AppHost.advance(300);
    }

    /** Place -> territory row -> the country list: searches each name and taps it, then "ready". */
    static void chooseCountries(ActivityController<PolicyTripCalcActivity> calc, String... names) {
        ActivityController<Activity> place = open(calc, PLACE);
        ActivityController<Activity> countries = open(place, TYPE);
        for (String name : names) {
            tapCountry(countries.get(), name);
        }
        close(place, countries, COUNTRIES_READY);
        close(calc, place, PLACE_READY);
    }

    /** Types the name into the search field and taps its row's check button. */
    static void tapCountry(Activity countries, String name) {
        type(countries, R.id.activity_trip_policy_search_countries_search_field, name);
        ListView list = countries.findViewById(R.id.activity_trip_policy_search_countries_list_view);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SearchCountryItem && ((SearchCountryItem) item).name.equals(name)) {
                ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
                row.getChildAt(0).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the date field, then in the calendar the day so many days from today (false: refused). */
    static boolean pickDate(Activity place, int fieldId, int daysFromToday) {
        TextView field = place.findViewById(fieldId);
        String before = field.getText().toString();
        field.performClick();
        AppHost.advance(600);
        AppHost.pickDay((CaldroidFragment) ((FragmentActivity) place).getSupportFragmentManager()
                .findFragmentByTag("Caldroid"), daysFromToday);
        AppHost.advance(600);
        return !before.equals(field.getText().toString());
    }

    static ActivityController<Activity> openPerson(ActivityController<Activity> list, int position) {
        ((ListView) list.get().findViewById(R.id.activity_trip_policy_insured_list_view))
                .performItemClick(null, position, 0);
        return launched(list);
    }

    static void type(Activity screen, int editId, String text) {
        ((EditText) screen.findViewById(editId)).setText(text);
    }

    static void waitForPrice(PolicyTripCalcActivity calc) {
        AppHost.waitFor(() -> !calc.calculating && calc.priceText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tripFromHomeShowsComputedPrice() {
        ActivityController<PolicyTripCalcActivity> controller = pricedCalculation();
        PolicyTripCalcActivity calc = controller.get();
        // Germany 1.0 x (0.40 + 0.012 x 40) + accident 0.02 x 1 = 0.90 EUR a day x 7 days = 6.30 EUR
        // = 618.0163 -> 618.02 RUB
        assertEquals("618,02 руб.\n(6,30 EUR)", calc.priceText.getText().toString());

        // Another trip: the USA instead (medical sum now 50 000 at least, currency back to USD, and
        // the end date back to 10 days after the start): 1.9 x (0.40 + 0.6) + 0.02 = 1.92 USD a day
        // x 11 days = 21.12 USD x 90.25 = 1906.08 RUB
        chooseCountries(controller, "ГЕРМАНИЯ", "США");
        waitForPrice(calc);
        assertEquals("1 906,08 руб.\n(21,12 USD)", calc.priceText.getText().toString());
        // its medical sums within the USA's bounds (50 000 to 75 000), the currency free to choose
        ActivityController<Activity> sums = open(controller, R.id.activity_trip_policy_calc_sum_container);
        sums.get().findViewById(R.id.activity_trip_policy_sum_med_container).performClick();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("50 000 75 000", options.getItemAtPosition(0) + " " + options.getItemAtPosition(1));
        assertEquals(2, options.getCount());
        assertEquals(View.VISIBLE, sums.get().findViewById(R.id.activity_trip_policy_sum_currency_container).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        close(controller, sums, R.id.activity_trip_policy_sum_ready_button);
        waitForPrice(calc);

        calc.findViewById(RIGHT).performClick();
        Intent share = shadowOf(calc).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Куда: США") && text.contains("Стоимость: 1 906,08 руб."));
        ActivityController<Activity> info = open(controller, R.id.activity_trip_policy_calc_price_info_icon);
        assertTrue(info.get() instanceof PolicyTripPriceInfoActivity);
        assertTrue(shadowOf((WebView) info.get().findViewById(R.id.activity_trip_policy_price_info_webview))
                .getLastLoadDataWithBaseURL().data.contains("Как рассчитывается стоимость полиса"));
    }

    @Test
    public void placeAndDateBounds() {
        ActivityController<PolicyTripCalcActivity> calc = openCalc();
        ActivityController<Activity> place = open(calc, PLACE);
        Activity p = place.get();
        // the start from tomorrow to a year after it, the end from the start to 364 days after it
        assertFalse(pickDate(p, START, 0));
        assertFalse(pickDate(p, START, 366));
        assertTrue(pickDate(p, START, 3));
        assertFalse(pickDate(p, END, 2));
        assertFalse(pickDate(p, END, 3 + 365));
        assertTrue(pickDate(p, END, 3 + 364));
        assertTrue(pickDate(p, END, 3 + 20));
        // year and half-year multi-trips fix the end; off again, the end chosen before comes back
        p.findViewById(R.id.activity_trip_policy_place_date_year_type_container).performClick();
        assertEquals(day(3 + 364), text(p, END));
        p.findViewById(R.id.activity_trip_policy_place_date_semi_year_type_container).performClick();
        assertEquals(day(3 + 179), text(p, END));
        p.findViewById(R.id.activity_trip_policy_place_date_semi_year_type_container).performClick();
        assertEquals(day(3 + 20), text(p, END));

        // a restricted country: the start from the fifth day on, no multi-trip; a new type resets the end
        // to 10 days after the start (the start moves only after that)
        ActivityController<Activity> countries = open(place, TYPE);
        tapCountry(countries.get(), "ТАИЛАНД");
        close(place, countries, COUNTRIES_READY);
        assertEquals(day(5), text(p, START));
        assertEquals(day(3 + 10), text(p, END));
        assertEquals(View.GONE, p.findViewById(LIMIT).getVisibility());
        assertFalse(pickDate(p, START, 4));
        // other countries of the same type also reset the end
        assertTrue(pickDate(p, END, 30));
        countries = open(place, TYPE);
        tapCountry(countries.get(), "ТУРЦИЯ");
        close(place, countries, COUNTRIES_READY);
        assertEquals(day(15), text(p, END));

        // one Schengen country from the list under its header; then all the world
        ActivityController<Activity> all = open(place, TYPE);
        ActivityController<Activity> schengen = open(all, R.id.activity_trip_policy_place_type_schengen);
        assertEquals(1, ((ListView) schengen.get().findViewById(
                R.id.activity_trip_policy_search_countries_list_view)).getHeaderViewsCount());
        tapCountry(schengen.get(), "ФРАНЦИЯ");
        close(all, schengen, COUNTRIES_READY);
        returned(place, all);
        assertEquals("Шенгенская зона\nФРАНЦИЯ", text(p, R.id.activity_trip_policy_place));
        assertEquals(View.VISIBLE, p.findViewById(LIMIT).getVisibility());
        all = open(place, TYPE);
        all.get().findViewById(R.id.activity_trip_policy_place_type_all).performClick();
        returned(place, all);
        assertEquals("Весь мир", text(p, R.id.activity_trip_policy_place));
    }

    @Test
    public void insuredPersonChecks() {
        ActivityController<PolicyTripCalcActivity> calc = openCalc();
        ActivityController<Activity> list = open(calc, R.id.activity_trip_policy_calc_insured_container);
        ListView persons = list.get().findViewById(R.id.activity_trip_policy_insured_list_view);
        for (int i = 0; i < 6; i++) {
            list.get().findViewById(RIGHT).performClick();
        }
        assertEquals(5, persons.getAdapter().getCount());
        View listReady = list.get().findViewById(R.id.activity_trip_policy_insured_list_ready_button);
        assertFalse(listReady.isEnabled());

        // names in Latin letters only; a real birth date from 1914 to yesterday
        ActivityController<Activity> person = openPerson(list, 0);
        Activity d = person.get();
        type(d, LAST_NAME, "Иванов");
        assertEquals(d.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title), alert());
        assertEquals("", text(d, LAST_NAME));
        type(d, LAST_NAME, "Ivanov");
        View ready = d.findViewById(PERSON_READY);
        for (String wrong : new String[]{"31121913", "31021990", day(0).replace(".", "")}) {
            type(d, BIRTH, wrong);
            assertFalse(wrong, ready.isEnabled());
        }
        type(d, BIRTH, "15061985");
        assertEquals("15.06.1985", text(d, BIRTH));
        assertTrue(ready.isEnabled());
        close(list, person, PERSON_READY);

        // a child cannot be the insurer
        person = openPerson(list, 1);
        d = person.get();
        type(d, BIRTH, "01092012");
        d.findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_yes_button).performClick();
        assertEquals(d.getString(R.string.activity_trip_policy_insured_young_insurer_message), alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.advance(100);
        assertTrue(((CompoundButton) d.findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_no_button)).isChecked());
        close(list, person, PERSON_READY);

        // an adult made the insurer takes the flag over, going skiing; two persons removed
        person = openPerson(list, 2);
        type(person.get(), BIRTH, "22031987");
        person.get().findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_yes_button).performClick();
        person.get().findViewById(R.id.activity_trip_policy_insured_detail_risks_container).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        close(list, person, PERSON_READY);
        for (int i = 0; i < 2; i++) {
            person = openPerson(list, 3);
            close(list, person, RIGHT);
        }
        assertEquals(3, persons.getAdapter().getCount());
        assertTrue(listReady.isEnabled());
        close(calc, list, R.id.activity_trip_policy_insured_list_ready_button);
        PolicyTripCalcActivity form = calc.get();
        assertEquals("Ivanov", form.insuredPersons.get(0).lastName);
        assertFalse(form.insuredPersons.get(0).insurer || form.insuredPersons.get(1).insurer);
        assertTrue(form.insuredPersons.get(2).insurer);
        assertEquals("SKI", form.insuredPersons.get(2).tripRisk.value);
    }

    @Test
    public void promoCodesAndRefusalsFromGateway() {
        ActivityController<PolicyTripCalcActivity> controller = pricedCalculation();
        PolicyTripCalcActivity calc = controller.get();
        // a known code: 10 % off 618,02 is 556,22 руб. (6,30 EUR -> 5,67 EUR), the saving 61,80 shown
        calc.promoEdit.setText("travel10");
        calc.findViewById(R.id.activity_trip_policy_calc_promo_button).performClick();
        waitForPrice(calc);
        assertEquals("556,22 руб.\n(5,67 EUR)", calc.priceText.getText().toString());
        assertEquals(calc.getString(R.string.activity_trip_policy_calc_price_title_with_discount),
                calc.priceTitle.getText().toString());
        assertEquals("61,80 руб.", calc.discountText.getText().toString());
        calc.findViewById(RIGHT).performClick();
        String share = shadowOf(calc).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.contains("Выгода: 61,80 руб.\nСтоимость со скидкой: 556.22 руб."));

        // an unknown code: the gateway's message, the code cleared, the full price again
        calc.promoEdit.setText("SPRING99");
        calc.findViewById(R.id.activity_trip_policy_calc_promo_button).performClick();
        AppHost.waitFor(() -> !calc.calculating && calc.promoEdit.length() == 0);
        assertEquals("Промокод SPRING99 не найден или больше не действует", alert());
        assertEquals("618,02 руб.\n(6,30 EUR)", calc.priceText.getText().toString());
        assertEquals(View.GONE, calc.discountContainer.getVisibility());

        // a trip the gateway refuses (a single trip over 183 days): its message, the spinner stopped,
        // the form usable again without a price
        ActivityController<Activity> place = open(controller, PLACE);
        assertTrue(pickDate(place.get(), END, 200));
        close(controller, place, PLACE_READY);
        AppHost.waitFor(() -> alert().equals("Срок страхования должен быть от 1 до 183 дней"));
        assertEquals(View.GONE, calc.priceProgressBar.getVisibility());
        assertEquals(calc.getString(R.string.activity_trip_policy_calc_price_unavailable_text), calc.priceText.getText().toString());
        assertTrue(calc.promoEdit.isEnabled() && !calc.calculating && calc.priceText.getVisibility() == View.VISIBLE);
    }

    static final int PLACE = R.id.activity_trip_policy_calc_place_container;
    static final int PLACE_READY = R.id.activity_trip_policy_place_ready_button;
    static final int TYPE = R.id.activity_trip_policy_place_type_container;
    static final int COUNTRIES_READY = R.id.activity_trip_policy_search_countries_ready_button;
    static final int PERSON_READY = R.id.activity_trip_policy_insured_detail_ready_button;
    static final int RIGHT = R.id.top_menu_view_right_button_container;
    static final int LIMIT = R.id.activity_trip_policy_place_policy_limit_container;
    static final int START = R.id.activity_trip_policy_place_start_date_button;
    static final int END = R.id.activity_trip_policy_place_end_date_button;
    static final int LAST_NAME = R.id.activity_trip_policy_insured_detail_last_name_edit_text;
    static final int BIRTH = R.id.activity_trip_policy_insured_detail_date_birth_edit_text;

    static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(day.getTime());
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    static String alert() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
