/*
 * A list view that creates and attaches its own CaseRuleAdapter when constructed. setRules
 * forwards the rule list to that adapter, so callers never handle the adapter. Every constructor
 * delegates to the three-argument one.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.CaseRuleInfo;

public class CaseRulesListView extends ListView {

    private CaseRuleAdapter adapter;

    public CaseRulesListView(Context context) {
        this(context, null, 0);
    }

    public CaseRulesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseRulesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new CaseRuleAdapter(context);
        setAdapter(adapter);
    }

    public void setRules(List<CaseRuleInfo> rules) {
        adapter.setRules(rules);
    }
}
