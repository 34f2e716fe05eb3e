/*
 * Base for the travel-policy screens: on creation it marks the form editable and builds two number
 * formatters. It routes the action-bar home item to the back action and joins country names into a
 * short summary. Subclasses read the formatters and the editable flag when rendering.
 */
package ru.vellevan.vzr.activity.policy;

import android.os.Bundle;
import android.view.MenuItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.util.StringUtils;
import ru.ingos.travel.R;

/**
 * Родительский класс экранов полисов ВЗР.
 */
public abstract class AbstractPolicyTripActivity extends AbstractActivity {

    public DecimalFormat priceFormat; // Форматировщик цены
    protected DecimalFormat sumFormat; // Форматировщик суммы

    /**
     * Set to true in onCreate; the form activity enables its section containers from this value.
     */
    private boolean formEditable; // Форма может редактироваться

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formEditable = true;

        // US grouping with the separator swapped to a space, so 1234567 formats as "1 234 567".
        sumFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols sumSymbols = sumFormat.getDecimalFormatSymbols();
        sumSymbols.setGroupingSeparator(' ');
        sumFormat.setDecimalFormatSymbols(sumSymbols);

        // Two fixed decimals, a comma separator and space grouping every three digits, so 1234.5
        // becomes "1 234,50".
        priceFormat = new DecimalFormat("#.00");
        DecimalFormatSymbols priceSymbols = priceFormat.getDecimalFormatSymbols();
        priceSymbols.setDecimalSeparator(',');
        priceSymbols.setGroupingSeparator(' ');
        priceFormat.setGroupingUsed(true);
        priceFormat.setGroupingSize(3);
        priceFormat.setDecimalFormatSymbols(priceSymbols);
    }

    //
    // Свойства
    //

    public boolean isFormEditable() {
        return formEditable;
    }

    public void setFormEditable(boolean formEditable) {
        this.formEditable = formEditable;
    }

    //
    // Логика взаимодействия
    //

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The home (up) item acts like the back button and is reported as handled; other items
            // go to the superclass.
            case android.R.id.home:
                AbstractPolicyTripActivity.this.onBackPressed();

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Shows at most the first three names, separated by ", ", and when there are more it appends
     * the count of the rest through a string pattern with a plural word. Five names A..E give "A,
     * B, C" followed by the pattern filled with "2 " and the word chosen for 2. An empty list
     * gives an empty string.
     */
    protected String joinCountryNames(List<String> countryNames) {
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<countryNames.size(); i++) {
            builder.append(builder.length() > 0 ? ", " : "").append(countryNames.get(i));
            if (i == 2) {
                break;
            }
        }

        int countHiddenCountries = countryNames.size() - 3;
        if (countHiddenCountries > 0) {
            builder.append(String.format(getString(R.string.activity_trip_policy_calc_more_countries_pattern), countHiddenCountries + " " + StringUtils.pluralCountryWord(countHiddenCountries)));
        }

        return builder.toString();
    }

}
