/*
 * A list view that builds and binds its own BudgetDateAdapter in the constructor. Callers only
 * pass date lists to setDates, which hands them to that adapter. Each constructor goes through the
 * three-argument one.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.budget.BudgetNotifyDate;

public class BudgetDatesListView extends ListView {

    private BudgetDateAdapter adapter;

    public BudgetDatesListView(Context context) {
        this(context, null, 0);
    }

    public BudgetDatesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BudgetDatesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new BudgetDateAdapter(context);
        setAdapter(adapter);
    }

    public void setDates(List<BudgetNotifyDate> dates) {
        adapter.setDates(dates);
    }
}
