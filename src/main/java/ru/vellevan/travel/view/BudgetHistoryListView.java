/*
 * An expandable list that creates and attaches its own BudgetHistoryAdapter when constructed.
 * setBudgetItems passes the ordered group list and the map from each group to its items in one
 * call, so the adapter gets both together. The shorter constructors delegate to the three-argument
 * form.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.utility.budget.BudgetDateGroup;
import ru.vellevan.vzr.models.utility.budget.BudgetItem;

public class BudgetHistoryListView extends ExpandableListView {

    private BudgetHistoryAdapter adapter;

    public BudgetHistoryListView(Context context) {
        this(context, null, 0);
    }

    public BudgetHistoryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BudgetHistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new BudgetHistoryAdapter(context);
        setAdapter(adapter);
    }

    public void setBudgetItems(List<BudgetDateGroup> dates, Map<BudgetDateGroup, List<BudgetItem>> itemsMap) {
        adapter.setData(dates, itemsMap);
    }
}
