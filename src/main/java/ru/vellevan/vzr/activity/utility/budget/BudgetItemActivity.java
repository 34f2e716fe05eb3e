/*
 * Lets the user enter a new expense and see the resulting balance. init reads the budget sum,
 * prepares the number format and starts a loader over the stored items sorted newest first. Each
 * delivery refills items and calls updateSummary, which splits the expenses into the newest day,
 * the next older day with items and everything older, then shows per-day expenses, balances and
 * the remaining balance. saveExpense inserts a positive amount stamped with the current time
 * through the content resolver.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.store.BudgetSettings;
import ru.vellevan.vzr.store.CurrencyLookup;
import ru.vellevan.vzr.store.SortEntry;
import ru.vellevan.vzr.models.utility.budget.BudgetItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.BudgetSummaryView;
import ru.vellevan.vzr.view.filter.DecimalPlacesKeyListener;
import ru.ingos.travel.R;

public class BudgetItemActivity extends AbstractActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.activity_budget_item_currency_image)
    private ImageView currencyImage;

    @InjectView(R.id.activity_budget_item_currency_text)
    private TextView currencyText;

    @InjectView(R.id.activity_budget_item_balance_text)
    private TextView balanceText;

    @InjectView(R.id.activity_budget_item_edit_text)
    private EditText amountEdit;

    @InjectView(R.id.activity_budget_item_add_button)
    private Button addButton;

    @InjectView(R.id.activity_budget_item_summary_view)
    private BudgetSummaryView summaryView;

    private List<BudgetItem> items = new ArrayList<>();

    private BudgetSettings budgetHelper;

    /**
     * Scratch calendar reused by isSameDay, which overwrites its time on every call.
     */
    private Calendar calendar;

    /**
     * The budget sum, read once in init and not re-read afterwards in this class.
     */
    private double budget;

    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_add_charge);

        // budgetHelper and budget are set in init, so it must run before
        // setUpViews reads the currency.
        init();
        setUpViews();
    }

    private void init() {
        budgetHelper = new BudgetSettings(getActivity());
        budget = budgetHelper.getSum();

        calendar = Calendar.getInstance();

        getSupportLoaderManager().initLoader(0, null, this);

        // The #.## pattern shows at most two decimals and drops trailing zeros. With grouping by 3
        // and a space separator, 12345.5 formats as 12 345.5 and 1000.0 as 1 000.
        decimalFormat = new DecimalFormat("#.##");
        // getDecimalFormatSymbols returns a copy, so the changed symbols take effect only through
        // setDecimalFormatSymbols below.
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    private void setUpViews() {
        String currency = budgetHelper.getCurrencyCode();

        currencyText.setText(currency);

        SortEntry selected = CurrencyLookup.findByCode(currency);

        currencyImage.setImageResource(selected.order);

        // Filters run in array order: DecimalPlacesKeyListener first, then a 10-character length
        // cap.
        InputFilter[] filters = new InputFilter[]{
                new DecimalPlacesKeyListener(),
                new InputFilter.LengthFilter(10)
        };

        amountEdit.setFilters(filters);

        addButton.setOnClickListener(new ItemSaveClickListener(this));

        summaryView.setOnClickListener(new ItemHistoryClickListener(this));
    }

    /**
     * Relies on items being newest first. firstDate is the newest day and secondDate the next
     * older day found, and only expenses older than both reduce sum before the two day balances
     * are derived.
     */
    private void updateSummary() {
        double sum = budget;
        double firstDateExpense = 0;
        double secondDateExpense = 0;
        Date firstDate = null;
        Date secondDate = null;

        for (BudgetItem item : items) {
            if (firstDate == null) {
                firstDate = item.date;
            } else if (secondDate == null && !isSameDay(firstDate, item.date)) {
                secondDate = item.date;
            }

            // When this first test fails, secondDate is never null here, because the branch above
            // sets it for the first item off firstDate's day.
            if (isSameDay(firstDate, item.date)) {
                firstDateExpense += item.expense;
            } else if (isSameDay(secondDate, item.date)) {
                secondDateExpense += item.expense;
            } else {
                // An item from a third or older day is taken off sum directly and gets no per-day
                // figure.
                sum -= item.expense;
            }
        }

        summaryView.setFirstDate(firstDate);
        summaryView.setSecondDate(secondDate);
        summaryView.setSecondDateExpense(secondDateExpense);
        summaryView.setFirstDateExpense(firstDateExpense);

        // For example, take budget 1000, with 50 and 20 on the newest day, 100 on the day before
        // and 30 earlier. That gives sum 970, secondDateBalance 870 and firstDateBalance 800. Each
        // step rounds to 2 decimals.
        double secondDateBalance = UiUtils.roundDouble(sum - secondDateExpense, 2);
        double firstDateBalance = UiUtils.roundDouble(secondDateBalance - firstDateExpense, 2);

        summaryView.setSecondDateBalance(secondDateBalance);
        summaryView.setFirstDateBalance(firstDateBalance);

        // firstDateBalance has every loaded expense subtracted by this point; with no items it
        // equals the budget rounded to 2 decimals.
        balanceText.setText(formatAmount(firstDateBalance));
    }

    protected String formatAmount(double amount) {
        // The BigDecimal keeps the double's exact binary value, and decimalFormat then rounds it
        // to two places.
        BigDecimal bigDecimal = new BigDecimal(amount);

        return decimalFormat.format(bigDecimal);
    }

    /**
     * Compares calendar year, month and day of the month in the default time zone, so two times an
     * hour apart across midnight count as different days.
     */
    private boolean isSameDay(Date left, Date right) {
        calendar.setTime(left);
        int leftYear = calendar.get(Calendar.YEAR);
        int leftMonth = calendar.get(Calendar.MONTH);
        int leftDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(right);
        int rightYear = calendar.get(Calendar.YEAR);
        int rightMonth = calendar.get(Calendar.MONTH);
        int rightDay = calendar.get(Calendar.DAY_OF_MONTH);

        return leftYear == rightYear && leftMonth == rightMonth && leftDay == rightDay;
    }

    final void saveExpense() {
        String value = amountEdit.getText().toString();

        // Empty text, text that Double.valueOf cannot parse, and amounts of zero or less are all
        // ignored: nothing is stored and the field is left as typed.
        if (!value.isEmpty()) {
            double expense = 0;

            try {
                expense = Double.valueOf(value);
            } catch (NumberFormatException ignored) {

            }

            if (expense > 0) {
                ContentValues values = new ContentValues();
                // The row is stamped with the current time in milliseconds, the same unit
                // onLoadFinished reads back into a Date.
                values.put("date", System.currentTimeMillis());
                values.put("expense", expense);

                getContentResolver().insert(VzrContentProvider.budgetItemsUri, values);

                // The field is cleared and the keyboard hidden only after a row has been inserted.
                amountEdit.setText("");

                UiUtils.hideKeyboard(getActivity());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_item;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"_id", "date", "expense"};

        // date DESC is required because updateSummary takes the first rows as the newest day.
        return new CursorLoader(this, VzrContentProvider.budgetItemsUri,
                projection, null, null, "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each delivery replaces the whole list, and updateSummary then recomputes everything from
        // it.
        items.clear();

        // Rewinds so that a cursor delivered again is read from its first row.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            BudgetItem item = new BudgetItem();

            item.id = data.getInt(data.getColumnIndex("_id"));
            long dateMillis = data.getLong(data.getColumnIndex("date"));
            item.date = new Date(dateMillis);
            item.expense = data.getDouble(data.getColumnIndex("expense"));

            items.add(item);
        }

        updateSummary();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
