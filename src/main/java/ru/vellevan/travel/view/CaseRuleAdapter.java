/*
 * Feeds a list of case rules to a list view, one title row per rule showing the rule's name. The
 * owner calls setRules to swap the whole list and refresh the view. getView reuses recycled rows
 * through a RuleHolder kept in the view tag, so each row's name view is looked up only once.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.utility.CaseRuleInfo;
import ru.ingos.travel.R;

class CaseRuleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CaseRuleInfo> rules;

    @Override
    public Object getItem(int i) {
        return getRule(i);
    }

    public CaseRuleAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRules(List<CaseRuleInfo> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setRules is called, counts as empty, so no rows are shown.
        return rules != null ? rules.size() : 0;
    }

    public CaseRuleInfo getRule(int index) {
        return rules.get(index);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RuleHolder holder;

        if (view != null && view.getTag() != null) {
            holder = (RuleHolder) view.getTag();
        } else {
            holder = new RuleHolder();
            // Inflated with attachToRoot false because the list view adds the row itself.
            view = inflater.inflate(R.layout.item_case_trip_title_layout, viewGroup, false);


            holder.nameView = (TextView) view.findViewById(R.id.item_case_trip_title_layout_name);

            view.setTag(holder);

        }

        CaseRuleInfo caseRuleInfo = getRule(i);

        holder.nameView.setText(caseRuleInfo.getName());

        return view;
    }
}
