/*
 * Budget home screen with a chart of total spending against the budget, a two-day summary and the
 * current currency. Listeners are attached once in onCreate, while onResume re-reads the budget
 * sum and currency each time the screen returns. When no positive budget is set, it shows a stub
 * with a settings link instead. A loader over the stored items, newest first, refills items, and
 * both onResume and each load end in updateSummary, which fills the summary view and the chart.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import ru.vellevan.travel.view.BudgetChartView;
import ru.vellevan.travel.view.BudgetSummaryView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class BudgetMainActivity extends AbstractActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.activity_budget_main_top_menu_view)
    private TopMenuView topMenu;

    @InjectView(R.id.activity_budget_main_chart_view)
    private BudgetChartView chartView;

    @InjectView(R.id.activity_budget_main_add_button)
    private Button addButton;

    @InjectView(R.id.activity_budget_main_currency_container)
    private LinearLayout currencyContainer;

    @InjectView(R.id.activity_budget_main_currency_image)
    private ImageView currencyImage;

    @InjectView(R.id.activity_budget_main_currency_text)
    private TextView currencyText;

    @InjectView(R.id.activity_budget_main_summary_view)
    private BudgetSummaryView summaryView;

    @InjectView(R.id.activity_budget_main_stub_container)
    private RelativeLayout stubContainer;

    @InjectView(R.id.activity_budget_main_stub_button)
    private TextView stubButton;

    private List<BudgetItem> items = new ArrayList<>();

    private BudgetSettings budgetHelper;

    private Calendar calendar;

    private double budget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_main);

        init();
        // budgetHelper is created in init, which must run first.
        setUpListeners();
    }

    private void init() {
        budgetHelper = new BudgetSettings(getActivity());

        calendar = Calendar.getInstance();

        // Loader id 0; the callbacks further down are this activity's own.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume rather than once in init, so a changed budget sum is picked up
        // when the screen returns.
        budget = budgetHelper.getSum();

        // A sum of zero or less counts as no budget: the stub shows, and the right menu button and
        // the currency row are hidden.
        boolean hasBudget = budget > 0;

        stubContainer.setVisibility(hasBudget ? View.GONE : View.VISIBLE);
        topMenu.setRightButtonVisibility(hasBudget ? View.VISIBLE : View.GONE);

        currencyContainer.setVisibility(hasBudget ? View.VISIBLE : View.GONE);

        String currency = budgetHelper.getCurrencyCode();

        // With no currency code stored, the currency views keep whatever they already show.
        if (currency != null && !currency.isEmpty()) {
            currencyText.setText(currency);

            SortEntry selected = CurrencyLookup.findByCode(currency);

            currencyImage.setImageResource(selected.order);
        }

        // Before the first load finishes, items is empty, so no dates are set and both balances
        // equal the budget rounded to 2 decimals. onLoadFinished runs updateSummary again once the
        // rows arrive.
        updateSummary();
    }

    private void setUpListeners() {
        topMenu.setRightButtonListener(new MainSettingsButtonListener(this));

        addButton.setOnClickListener(new MainItemClickListener(this));

        summaryView.setOnClickListener(new MainHistoryClickListener(this));

        stubButton.setOnClickListener(new MainSettingsLinkListener(this));
    }

    private void updateSummary() {
        double sum = budget;
        double firstDateExpense = 0;
        double secondDateExpense = 0;
        double totalExpense = 0;
        Date firstDate = null;
        Date secondDate = null;

        // Items arrive newest first. With a budget of 500 and expenses of 40 today, 60 yesterday
        // and 100 last week, the results are sum 400, secondDateBalance 340, firstDateBalance 300
        // and totalExpense 200.
        for (BudgetItem item : items) {
            if (firstDate == null) {
                firstDate = item.date;
            } else if (secondDate == null && !isSameDay(firstDate, item.date)) {
                secondDate = item.date;
            }

            // secondDate is set before this test can reach it, because the branch above assigns it
            // for the first item that is not on firstDate's day.
            if (isSameDay(firstDate, item.date)) {
                firstDateExpense += item.expense;
            } else if (isSameDay(secondDate, item.date)) {
                secondDateExpense += item.expense;
            } else {
                sum -= item.expense;
            }

            // Counted for every item, whichever day bucket it went to, so the chart shows all
            // loaded spending.
            totalExpense += item.expense;
        }

        summaryView.setFirstDate(firstDate);
        summaryView.setSecondDate(secondDate);
        summaryView.setSecondDateExpense(secondDateExpense);
        summaryView.setFirstDateExpense(firstDateExpense);

        double secondDateBalance = UiUtils.roundDouble(sum - secondDateExpense, 2);
        double firstDateBalance = UiUtils.roundDouble(secondDateBalance - firstDateExpense, 2);

        summaryView.setSecondDateBalance(secondDateBalance);
        summaryView.setFirstDateBalance(firstDateBalance);

        // invalidate asks the chart to redraw with the new budget and expense.
        chartView.setBudget(budget);
        chartView.setExpense(totalExpense);
        chartView.invalidate();
    }

    /**
     * Compares year, month and day of the month in the default time zone using the shared
     * calendar, and overwrites that calendar's time.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_main;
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
        // Each load rebuilds items from scratch, and moveToPosition(-1) rewinds so that a cursor
        // read before is read again from its first row.
        items.clear();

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
