/*
 * Opens the currency converter through the home screen and checks its info rows, the order and
 * look of its currency spinners, conversions typed and swapped, and the usage counts it stores in
 * the content provider. Every expected amount comes from expected(). That method divides by the
 * per-USD rates that rates() reads once into PER_USD, so the checks follow the feed's table rather
 * than fixed numbers. Each test begins with open(), which waits until the spinners are filled;
 * select() and convert() then act on the screen and read the result field.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The currency converter from the home utility group, with the stand-in quote feed.
 * Expected amounts are worked out from the feed's per-USD table, stubserver/rates.tsv.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    static {
        // Spinners tell their listener of a changed selection after layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Loaded once when the class initialises and shared by all tests; a failure inside rates()
     * stops the class from loading, so none of its tests run.
     */
    private static final Map<String, Double> PER_USD = rates();

    @Test
    public void amountIsConvertedBothWaysAndItsCurrencyCounted() {
        CurrencyActivity a = open();
        // The four info rows in screen order, paired by index with infoCodes; each must show one
        // unit of its code and that unit's value in RUB.
        int[] rows = {R.id.activity_currency_info_first, R.id.activity_currency_info_second,
                R.id.activity_currency_info_third, R.id.activity_currency_info_fourth};
        String[] infoCodes = {"USD", "EUR", "GBP", "JPY"};
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList("1 " + infoCodes[i], expected(infoCodes[i], "RUB", 1)),
                    AppHost.texts(a.findViewById(rows[i])));
        }

        Spinner from = spinner(a, R.id.activity_currency_from_spinner);
        List<String> codes = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < from.getCount(); i++) {
            codes.add((String) from.getItemAtPosition(i));
            // The label is the first text of the drop-down row built for position i, so the check
            // covers what the list shows, not only the adapter data.
            labels.add(AppHost.texts(from.getAdapter().getDropDownView(i, null, from)).get(0));
        }
        // The first five positions form a fixed head in exactly this order.
        assertEquals(Arrays.asList("RUB", "USD", "EUR", "THB", "GBP"), codes.subList(0, 5));
        // Set equality: every code in the feed is offered and no other.
        assertEquals(PER_USD.keySet(), new java.util.HashSet<String>(codes));
        List<String> rest = new ArrayList<String>(labels.subList(5, labels.size()));
        // Labels read "CODE - name", so substring(6) drops the three-letter code and " - "; "KZT -
        // Казахстанский тенге" leaves "Казахстанский тенге". The tail after the head must already
        // be in this name order.
        java.util.Collections.sort(rest, (x, y) -> x.substring(6).compareTo(y.substring(6)));
        assertEquals(rest, labels.subList(5, labels.size()));
        int kzt = codes.indexOf("KZT");
        assertEquals("KZT - Казахстанский тенге", labels.get(kzt));
        View row = from.getAdapter().getDropDownView(kzt, null, from);
        // The KZT drop-down row must carry the R.drawable.kz flag, read back from the shadow as
        // the resource the drawable was created from.
        assertEquals(R.drawable.kz, shadowOf(((ImageView) row.findViewById(R.id.currency_spinner_layout_image))
                .getDrawable()).getCreatedFromResId());

        // A freshly opened converter is on RUB to USD, so no selection is needed before this first
        // conversion.
        assertEquals(expected("RUB", "USD", 100), convert(a, "100"));
        select(a, R.id.activity_currency_from_spinner, "KZT");
        select(a, R.id.activity_currency_to_spinner, "EUR");
        assertEquals(expected("KZT", "EUR", 2500), convert(a, "2500"));
        // KZT was counted; it now follows the pinned head of the spinners.
        AppHost.waitFor(() -> "KZT".equals(from.getItemAtPosition(5)));
        // Reversing swaps the two spinners and recomputes from the amount still in the field,
        // 2500, without another press of the calculate button.
        a.findViewById(R.id.activity_currency_reverse_button).performClick();
        assertEquals("EUR", spinner(a, R.id.activity_currency_from_spinner).getSelectedItem());
        assertEquals("KZT", spinner(a, R.id.activity_currency_to_spinner).getSelectedItem());
        assertEquals(expected("EUR", "KZT", 2500), text(a, R.id.activity_currency_to_text));

        // The currencies table must hold exactly one row, KZT with count 2, although RUB, USD and
        // EUR were also used above.
        assertEquals(Arrays.asList("KZT 2"), usages(a));
    }

    @Test
    public void sameCurrencySwapsPairEmptyAmountIsOneUnitAndTinyResultIsZero() {
        CurrencyActivity a = open();
        // RUB -> USD: choosing USD on the left swaps the pair instead of matching it.
        select(a, R.id.activity_currency_from_spinner, "USD");
        assertEquals("RUB", spinner(a, R.id.activity_currency_to_spinner).getSelectedItem());
        // An empty field is taken as one unit, so the result equals one USD in RUB.
        assertEquals(expected("USD", "RUB", 1), convert(a, ""));

        // A result that rounds to nothing was shown as the amount typed, as if the pair matched.
        a.findViewById(R.id.activity_currency_reverse_button).performClick();
        // Lets the swapped spinners report their new selections before the next conversion.
        AppHost.advance(200);
        assertEquals(expected("RUB", "USD", 0.3), convert(a, "0.3"));
        // Pins that the table makes 0.3 RUB round to zero in USD, so the check above is about a
        // zero result.
        assertEquals("0.0", text(a, R.id.activity_currency_to_text));
    }

    @Test
    public void replacedDecimalsAreTakenAndALoneDotConvertsNothing() {
        CurrencyActivity a = open();
        EditText amount = (EditText) a.findViewById(R.id.activity_currency_from_edit_text);
        amount.setText("12.34");
        // the two decimals selected and overtyped with one digit
        amount.getText().replace(3, 5, "5");
        assertEquals("12.5", amount.getText().toString());
        // convert() sets the same text again and presses calculate; the result must use 12.5, not
        // the replaced 12.34.
        assertEquals(expected("RUB", "USD", 12.5), convert(a, "12.5"));
        // the typed amount clears the old result; a lone dot converts nothing and breaks nothing
        assertEquals("", convert(a, "."));
    }

    /** Splash, home, the utility group, the converter button; waits for the quotes. */
    private static CurrencyActivity open() {
        AppHost.startDevice(55.7558, 37.6173);
        Activity home = AppHost.startHome();
        home.findViewById(R.id.catalogue_view_layout_first_title).performClick();
        // Gives the utility group one simulated second to appear before its converter button is
        // clicked.
        AppHost.advance(1000);
        home.findViewById(R.id.fragment_utility_currency_converter_button).performClick();
        CurrencyActivity a = AppHost.startNext(home);
        // The from spinner stays empty until the quotes are loaded, so a non-zero count means they
        // have arrived.
        AppHost.waitFor(() -> spinner(a, R.id.activity_currency_from_spinner).getCount() > 0);
        // Lets the spinners' post-layout selection callbacks run (see the static block) before the
        // test reads them.
        AppHost.advance(200);
        return a;
    }

    private static void select(CurrencyActivity a, int spinnerId, String code) {
        Spinner spinner = spinner(a, spinnerId);
        // Every position is scanned and each match selected, so a repeated code ends on its last
        // match and an absent code changes nothing; the wait below lets the selection callback
        // run, which may swap the pair.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (code.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        AppHost.advance(200);
    }

    private static String convert(CurrencyActivity a, String amount) {
        ((EditText) a.findViewById(R.id.activity_currency_from_edit_text)).setText(amount);
        a.findViewById(R.id.activity_currency_calculate_button).performClick();
        return text(a, R.id.activity_currency_to_text);
    }

    /** The amount in the other currency by the feed's table, to two places. */
    private static String expected(String fromCode, String toCode, double amount) {
        // Converts through USD: amount times the target's per-USD rate over the source's.
        // Math.round(x * 100) / 100.0 keeps two places, so 123.456 becomes 12346 / 100.0 = 123.46,
        // and Double.toString prints a whole result as "5.0".
        return Double.toString(Math.round(amount * PER_USD.get(toCode) / PER_USD.get(fromCode) * 100) / 100.0);
    }

    private static Map<String, Double> rates() {
        Map<String, Double> rates = new LinkedHashMap<String, Double>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                CurrencyTest.class.getResourceAsStream("/stubserver/rates.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Blank lines and lines starting with "#" are skipped; any other line needs a code
                // and a number in its first two tab-separated cells, or the indexing or valueOf
                // throws.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] cells = line.split("\t");
                    // The LinkedHashMap keeps file order; a code listed twice keeps its later
                    // rate.
                    rates.put(cells[0], Double.valueOf(cells[1]));
                }
            }
        } catch (java.io.IOException e) {
            // Read failures become an AssertionError, which during static initialisation fails the
            // whole class.
            throw new AssertionError(e);
        }
        // expected() divides by the source currency's rate and most checks convert to or from RUB,
        // so the table must list it.
        assertTrue(rates.containsKey("RUB"));
        return rates;
    }

    /** The rows of the currencies table as "code count". */
    private static List<String> usages(CurrencyActivity a) {
        List<String> rows = new ArrayList<String>();
        // A null projection, selection and sort order fetch every column of every row in the
        // provider's own order.
        Cursor c = a.getContentResolver().query(VzrContentProvider.currenciesUri, null, null, null, null);
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("code")) + " " + c.getInt(c.getColumnIndex("count")));
        }
        c.close();
        return rows;
    }

    private static Spinner spinner(CurrencyActivity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static String text(CurrencyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
