/*
 * Currency converter screen that joins two asynchronous sources: a network request for the
 * currency list with prices, and a loader over a local table of how often non-top currencies were
 * used. The network response fills four fixed rate rows. Whichever source arrives second builds
 * the spinner list: top currencies first, then used ones, then the rest sorted. Each conversion
 * reads prices from the loaded list and writes usage counts in one batch, deleting least-used
 * entries beyond five.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.response.yahoo.CurrenciesResponse;
import ru.vellevan.vzr.models.utility.currency.CurrencyUsage;
import ru.vellevan.vzr.models.yahoo.CurrencyFields;
import ru.vellevan.vzr.models.yahoo.CurrencyItem;
import ru.vellevan.vzr.models.yahoo.CurrencyList;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.CurrencyLookup;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.CurrencyInfoView;
import ru.vellevan.travel.view.CurrencySpinnerView;
import ru.vellevan.vzr.view.filter.DecimalPlacesKeyListener;
import ru.ingos.travel.R;

public class CurrencyActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    static final String                TAG = CurrencyActivity.class.getSimpleName();
    /**
     * These are positions in currencyNames of the selected source and target. The spinner
     * listeners keep them different, and ConvertClickListener reads names through them.
     */
    int fromSpinnerIndex;
    int toSpinnerIndex;
    /**
     * Stays null until the network response arrives; updateCurrencySpinners and convert read it.
     */
    CurrencyList currencyList;
    @InjectView(R.id.activity_currency_info_first)  private CurrencyInfoView firstInfoView;
    @InjectView(R.id.activity_currency_info_second) private CurrencyInfoView secondInfoView;
    @InjectView(R.id.activity_currency_info_third)  private CurrencyInfoView thirdInfoView;
    @InjectView(R.id.activity_currency_info_fourth) private CurrencyInfoView fourthInfoView;
    @InjectView(R.id.activity_currency_progress_bar)   private ProgressBar     progressBar;
    @InjectView(R.id.activity_currency_reverse_button) private ImageView       reverseButton;
    @InjectView(R.id.activity_currency_service_link_title) private TextView serviceLinkTitleView;
    @InjectView(R.id.activity_currency_from_spinner)   CurrencySpinnerView fromSpinner;
    @InjectView(R.id.activity_currency_to_spinner)     CurrencySpinnerView toSpinner;
    @InjectView(R.id.activity_currency_from_edit_text) EditText            fromEditText;
    @InjectView(R.id.activity_currency_to_text)        TextView            toText;
    @InjectView(R.id.activity_currency_calculate_button) TextView          calculateButton;
    @InjectResource(R.string.activity_currency_service_link_title) private String serviceLinkTitle;
    /**
     * Spinner entries in display order, rebuilt by updateCurrencySpinners and emptied before each
     * network request.
     */
    List<String> currencyNames = new ArrayList<String>();
    /**
     * Set to true each time the usage loader delivers, which tells showRates that the spinners can
     * be built.
     */
    private boolean loaded;

    /** Currency usages loaded from the content provider. */
    private List<CurrencyUsage> usages = new ArrayList<CurrencyUsage>();
    /** Contains the same codes for CurrencyUsage items. */
    private List<String> usageCodes = new ArrayList<String>();
    String fromCurrency = "RUB", toCurrency = "USD";
    /**
     * Counts inserts queued by addUsageOperation; they count toward the five-entry limit alongside
     * the entries already in usages.
     */
    private int newUsageCount;

    /**
     * Currencies always shown first in the spinners and never written to the usage table.
     */
    private static final List<String> TOP_CURRENCIES = new ArrayList<String>();
    static {
        TOP_CURRENCIES.add("RUB");
        TOP_CURRENCIES.add("USD");
        TOP_CURRENCIES.add("EUR");
        TOP_CURRENCIES.add("THB");
        TOP_CURRENCIES.add("GBP");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_convert_cur);
        setUpViews();
        loadCurrencies();
    }

    public void loadCurrencies() {
        // The loader starts before the connection check, so usage data loads even when the request
        // is never sent.
        getSupportLoaderManager().initLoader(0, null, this);

        if (!UiUtils.isNetworkConnected(getActivity())) {
            showAlert(getString(R.string.activity_currency_no_connection), null,
                    new CurrencyErrorDialogListener(this));
            // When offline, the alert's button finishes the screen and no request is made.
            return;
        }

        currencyNames.clear();
        Response.Listener<CurrenciesResponse> callBack = new CurrenciesResponseListener(this);
        Response.ErrorListener errorListener = new CurrenciesErrorListener(this);
        // Results arrive in CurrenciesResponseListener, which stores the list and calls showRates,
        // or in CurrenciesErrorListener.
        apiClient.requestCurrencies(callBack, errorListener);
    }

    public void setUpViews() {
        reverseButton.setOnClickListener(new ReverseCurrencyClickListener(this));
        fromSpinner.setOnItemSelectedListener(new FromSpinnerSelectionListener(this));
        toSpinner  .setOnItemSelectedListener(new ToSpinnerSelectionListener(this));
        calculateButton.setOnClickListener(new ConvertClickListener(this));

        InputFilter[] filters = new InputFilter[1];
        // The new filter array replaces any filters the field had, leaving only the decimal-places
        // filter.
        filters[0] = new DecimalPlacesKeyListener();
        fromEditText.setFilters(filters);

        fromEditText.addTextChangedListener(new CurrencyInputWatcher(this));

        SpannableString coloredTitle = new SpannableString(serviceLinkTitle);
        int color = getResources().getColor(R.color.currency_section_color);
        // Colors the title from index 23 to its end; the characters before that keep the view's
        // own color.
        coloredTitle.setSpan(new ForegroundColorSpan(color),
                23, serviceLinkTitle.length(), 0);
        serviceLinkTitleView.setText(coloredTitle);
        serviceLinkTitleView.setOnClickListener(new ServiceLinkClickListener(this));
    }

    /** Shows the rates once the currency list has arrived. */
    final void showRates() {
        progressBar  .setVisibility(View.GONE);
        reverseButton.setVisibility(View.VISIBLE);

        setupInfoView(firstInfoView,  "USD", "RUB", R.drawable.us, false);
        setupInfoView(secondInfoView, "EUR", "RUB", R.drawable.eu, false);
        setupInfoView(thirdInfoView,  "GBP", "RUB", R.drawable.gb, false);
        // The fourth row comes last, so its side divider is hidden.
        setupInfoView(fourthInfoView, "JPY", "RUB", R.drawable.jp, true);

        // If the loader has not finished yet, onLoadFinished builds the spinners instead, because
        // it checks currencyList. Either way the spinners are built by whichever source arrives
        // second.
        if (loaded) {
            updateCurrencySpinners();
        }
    }

    /**
     * Fills one rate row with the price of one unit in the target currency: "1 USD" beside the
     * rate rounded to two places.
     */
    private void setupInfoView(CurrencyInfoView view, String fromCurrency, String toCurrency,
                               int imageId, boolean removeDivider) {
        view.setImageResource(imageId);
        view.setFromText("1 " + fromCurrency);
        double rate = convert(fromCurrency, toCurrency, 1.0);
        rate = UiUtils.roundDouble(rate, 2);
        view.setToText(Double.toString(rate));
        if (removeDivider) {
            view.setSideDividerVisibility(android.view.View.GONE);
        }
    }

    /**
     * Rebuilds the spinner list from the network list and the usage codes, then reselects the
     * remembered pair by name.
     */
    private void updateCurrencySpinners() {
        currencyNames.clear();
        List<String> excludedCurrencies = CurrencyLookup.getExcludedCurrencies();
        for (int i = 0; i < currencyList.resources.size(); i++) {
            CurrencyFields fields = currencyList.resources.get(i).resource.fields;
            String name = fields.name;
            // A name holding a slash keeps only the part after it, so "A/B" gives "B".
            if (fields.name.contains("/")) {
                name = fields.name.split("/")[1];
            }
            // Top and used codes are left out here because they are put at the head of the list,
            // which keeps any code from appearing twice.
            if (!TOP_CURRENCIES.contains(name) && !excludedCurrencies.contains(name) &&
                !usageCodes.contains(name)) {
                currencyNames.add(name);
            }
        }
        CurrencyLookup.sortCurrencies(currencyNames);
        // add top part
        currencyNames.addAll(0, usageCodes);
        // Top currencies are inserted at index 0 after the usage codes, so they end up ahead of
        // them. With two used codes, the list starts with the five top ones followed by those two,
        // and topSize is 7.
        currencyNames.addAll(0, TOP_CURRENCIES);
        int topSize = TOP_CURRENCIES.size() + usageCodes.size();
        fromSpinner.setTopCurrencyCount(topSize);
        toSpinner  .setTopCurrencyCount(topSize);

        fromSpinner.setCurrencyList(currencyNames);
        toSpinner  .setCurrencyList(currencyNames);

        fromSpinnerIndex = currencyNames.indexOf(fromCurrency);
        toSpinnerIndex   = currencyNames.indexOf(toCurrency);

        fromSpinner.setSelection(fromSpinnerIndex);
        toSpinner  .setSelection(toSpinnerIndex);
    }

    /**
     * Converts by the ratio of the two prices found in currencyList. With a source price of 2 and
     * a target price of 100, 3 units give 100 / 2 * 3 = 150. Null codes give 0.
     */
    double convert(String fromCurrency, String toCurrency, double amount) {
        if (fromCurrency == null || toCurrency == null) {
            return 0;
        }

        // Same currency: the amount goes straight into toText and 0 is returned.
        if (fromCurrency.equals(toCurrency)) {
            toText.setText(String.valueOf(amount));
            return 0;
        }
        double fromPrice = 0, toPrice = 0;
        for (CurrencyItem item : currencyList.resources) {
            CurrencyFields fields = item.resource.fields;
            String currencyName = fields.name;
            if (fields.name.contains("/")) {
                currencyName = fields.name.split("/")[1];
            }
            if (currencyName.equals(fromCurrency)) {
                fromPrice = fields.price;
            } else if (currencyName.equals(toCurrency)) {
                toPrice = fields.price;
            }
            if (fromPrice > 0 && toPrice > 0) {
                break;
            }
        }
        return (toPrice / fromPrice) * amount;
    }

    @Override protected int getLayoutResId() { return R.layout.activity_currency; }

    /**
     * Records one conversion in the usage table. It increments or inserts both codes, deletes
     * entries beyond five, and applies everything as one batch.
     */
    void updateUsage(String fromCurrency, String toCurrency) {
        // find the stored usage entries of both currencies
        CurrencyUsage fromUsage = null, toUsage = null;
        for (CurrencyUsage usage : usages) {
            if (usage.code.equals(fromCurrency)) {
                fromUsage = usage;
            } else if (usage.code.equals(toCurrency)) {
                toUsage = usage;
            }
            if (fromUsage != null && toUsage != null) {
                break;
            }
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        addUsageOperation(fromUsage, fromCurrency, operations);
        addUsageOperation(toUsage, toCurrency, operations);

        // Entries beyond five are removed: with five stored and one insert queued, toDelete is 5 +
        // 1 - 5 = 1.
        int toDelete = usages.size() + newUsageCount - 5;
        if (toDelete > 0) {
            // usages is sorted by count descending, so walking from the end deletes the least-used
            // entries first.
            for (int i = usages.size() - 1; i >= 0; --i) {
                CurrencyUsage usage = usages.get(i);
                // never delete recently used currencies
                if (usage.code.equals(fromCurrency) || usage.code.equals(toCurrency)) {
                    continue;
                }
                operations.add(ContentProviderOperation
                        .newDelete(ContentUris.withAppendedId(VzrContentProvider
                        .currenciesUri, usage.id)).build());
                --toDelete;
                if (toDelete == 0) {
                    break;
                }
            }
        }

        // Reset here, so the next call does not count this batch's inserts again.
        newUsageCount = 0;
        try {
            getContentResolver().applyBatch("ru.ingos.travel.contentprovider", operations);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the write for one code. Top currencies are skipped. A code without an entry is inserted
     * with count 1 and counted in newUsageCount. An existing entry has its count raised, for
     * example from 3 to 4.
     */
    private void addUsageOperation(CurrencyUsage usage, String currencyCode,
                                   List<ContentProviderOperation> operations) {
        // no need to store it
        if (TOP_CURRENCIES.contains(currencyCode)) {
            return;
        }
        if (usage == null) {
            ContentValues values = new ContentValues();
            values.put("code",  currencyCode);
            values.put("count", 1);
            operations.add(ContentProviderOperation
                    .newInsert(VzrContentProvider.currenciesUri).withValues(values).build());
            ++newUsageCount;
        } else {
            Uri uri = ContentUris.withAppendedId(
                    VzrContentProvider.currenciesUri, usage.id);
            ContentValues values = new ContentValues();
            values.put("count", usage.count + 1);
            operations.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
        }
    }

    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads id, code and count for every stored usage. The count DESC order lists the
        // most-used codes first in the spinners and lets updateUsage delete from the end.
        String[] projection = {
                BaseColumns._ID,
                "code",
                "count"
        };

        return new CursorLoader(this,
                VzrContentProvider.currenciesUri, projection,
                null, null, "count DESC");
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rewinds the cursor so every row is read, even on a cursor delivered again after it was
        // already walked.
        cursor.moveToPosition(-1);
        usages.clear();
        usageCodes.clear();
        while (cursor.moveToNext()) {
            CurrencyUsage usage = new CurrencyUsage();
            usage.id    = cursor.getInt   (cursor.getColumnIndex(BaseColumns._ID));
            usage.code  = cursor.getString(cursor.getColumnIndex("code"));
            usage.count = cursor.getInt   (cursor.getColumnIndex("count"));
            usages.add(usage);
            usageCodes.add(usage.code);
        }

        if (currencyList != null) {
            updateCurrencySpinners();
        }
        // Set after the lists are filled so showRates knows the usages are ready.
        loaded = true;
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {}

}
