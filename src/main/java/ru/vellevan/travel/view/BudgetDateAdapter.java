/*
 * Backs a list of budget notification dates, one row per date with a title and a checkbox.
 * setDates swaps in a new list and asks the list to redraw. getView reuses rows through a
 * CheckableRowHolder kept in the view tag, then binds the formatted date and the checked flag.
 * Each bind also attaches new listeners built around this adapter and the row's date or holder.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.utility.budget.BudgetNotifyDate;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

class BudgetDateAdapter extends BaseAdapter {

    private List<BudgetNotifyDate> budgetDates;

    private LayoutInflater inflater;

    public BudgetDateAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDates(List<BudgetNotifyDate> budgetDates) {
        this.budgetDates = budgetDates;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setDates is first called the list is null, so the adapter reports zero rows
        // instead of failing.
        return budgetDates != null ? budgetDates.size() : 0;
    }

    public BudgetNotifyDate getDate(int position) {
        return budgetDates.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDate(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and hasStableIds is not overridden, so the list does not rely on
        // ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BudgetNotifyDate budgetDate = getDate(position);

        CheckableRowHolder holder;

        // A recycled view without a holder tag is treated like no view at all and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CheckableRowHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_budget_date_layout, parent, false);
            holder = new CheckableRowHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_budget_date_layout_title_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_budget_date_layout_check_box);
            convertView.setTag(holder);
        }

        String dateStr = UiUtils.formatDate("dd.MM.yy", budgetDate.date);

        holder.title.setText(dateStr);
        holder.checkBox.setChecked(budgetDate.checked);
        // Listeners are replaced on every bind, so a recycled row acts on the date it shows now
        // and not on the one it was first built for.
        holder.checkBox.setOnClickListener(new BudgetNotifyCheckListener(this, budgetDate));

        // The whole row gets a click listener as well, built around the same holder whose checkbox
        // was just bound.
        convertView.setOnClickListener(new ButtonClickForwarder(this, holder));

        return convertView;
    }
}
