/*
 * Lists recorded budget expenses grouped by day, newest day first, with each expense showing the
 * balance left after it. onCreate reads the budget settings, fills in the currency code and image,
 * and starts a loader over the budget items. Each time the loader delivers rows oldest first,
 * onLoadFinished rebuilds groups and itemsByGroup from scratch and hands both to the list view.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.store.BudgetSettings;
import ru.vellevan.vzr.store.CurrencyLookup;
import ru.vellevan.vzr.store.SortEntry;
import ru.vellevan.vzr.models.utility.budget.BudgetDateGroup;
import ru.vellevan.vzr.models.utility.budget.BudgetItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.travel.view.BudgetHistoryListView;
import ru.ingos.travel.R;

public class BudgetHistoryActivity extends AbstractActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.activity_budget_history_currency_image)
    private ImageView currencyImage;

    @InjectView(R.id.activity_budget_history_currency_text)
    private TextView currencyText;

    @InjectView(R.id.activity_budget_history_add_button)
    private Button addButton;

    @InjectView(R.id.activity_budget_history_list_view)
    private BudgetHistoryListView listView;

    private BudgetSettings budgetHelper;

    /**
     * Day groups with the newest at index 0. Each group is a key of itemsByGroup, whose list holds
     * that day's items newest first.
     */
    private List<BudgetDateGroup> groups = new ArrayList<>();

    private HashMap<BudgetDateGroup, List<BudgetItem>> itemsByGroup = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_history);

        // budgetHelper is created in init, so it must run before
        // setUpViews reads the currency.
        init();
        setUpViews();
    }

    private void init() {
        budgetHelper = new BudgetSettings(getActivity());

        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void setUpViews() {
        String currency = budgetHelper.getCurrencyCode();

        currencyText.setText(currency);

        SortEntry selected = CurrencyLookup.findByCode(currency);

        currencyImage.setImageResource(selected.order);

        addButton.setOnClickListener(new HistoryAddClickListener(this));
    }

    private void showItems() {
        listView.setBudgetItems(groups, itemsByGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_history;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"_id", "date", "expense"};

        // Ascending date order is what the grouping in onLoadFinished relies on, since each row is
        // only compared with the head group.
        return new CursorLoader(this, VzrContentProvider.budgetItemsUri,
                projection, null, null, "date ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        groups.clear();
        itemsByGroup.clear();

        // The running balance starts from the budget sum and drops by each expense in date order,
        // so item.balance is what remained right after that item. With a sum of 100, items of 10
        // and 5 on one day and 20 on the next, the balances come out as 90, 85 and 65.
        double balance = budgetHelper.getSum();

        List<BudgetItem> items = null;

        // Rewinds the cursor so the loop reads every row even if this cursor was read before.
        data.moveToPosition(-1);

        // Items come oldest first; the newest day group is kept at the head of the list.
        while (data.moveToNext()) {
            BudgetItem item = new BudgetItem();

            item.id = data.getInt(data.getColumnIndex("_id"));
            long dateMillis = data.getLong(data.getColumnIndex("date"));
            item.date = new Date(dateMillis);
            item.expense = data.getDouble(data.getColumnIndex("expense"));

            balance -= item.expense;

            item.balance = balance;

            // The local items always points at the list of groups.get(0), so same-day rows are
            // added to it without a map lookup.
            if (groups.isEmpty()) {
                BudgetDateGroup group = new BudgetDateGroup();
                group.date = item.date;
                group.expense += item.expense;

                items = new ArrayList<>();
                items.add(item);

                groups.add(group);
                itemsByGroup.put(group, items);
            } else {
                BudgetDateGroup group = groups.get(0);

                // The comparison uses the head group's date, which is the date of its first row. A
                // result of 0 keeps the item in that group, and any other result starts a new
                // group.
                int diff = DateUtils.daysBetween(group.date, item.date);

                if (diff == 0) {
                    group.expense += item.expense;

                    // Inserting at index 0 keeps the day's list newest first. In the example
                    // above, that day's list becomes [5, 10] and groups becomes [day of 20, day of
                    // 10 and 5].
                    items.add(0, item);
                } else {
                    group = new BudgetDateGroup();
                    group.date = item.date;
                    group.expense += item.expense;

                    items = new ArrayList<>();
                    items.add(item);

                    groups.add(0, group);
                    itemsByGroup.put(group, items);
                }
            }
        }

        showItems();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
