/*
 * Shows the case rules read from a bundled JSON asset in a list, where tapping a row opens that
 * rule's link. onCreate loads and parses the asset into caseRules, attaches the click listener and
 * then passes the list to the view.
 */
package ru.vellevan.vzr.activity.utility;

import android.os.Bundle;

import com.google.gson.GsonBuilder;

import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.utility.CaseRuleInfo;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.travel.view.CaseRulesListView;
import ru.ingos.travel.R;

public class CaseRulesListActivity extends AbstractActivity {

    @InjectView(R.id.activity_case_rules_list_list_view)
    private CaseRulesListView listView;

    /**
     * Package-private so CaseRuleItemClickListener can look up the clicked row by its position.
     */
    List<CaseRuleInfo> caseRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: caseRules must be loaded before showCaseRules hands it to the list
        // view.
        loadCaseRules();
        setUpListeners();

        showCaseRules();
    }

    private void loadCaseRules() {

        String json = AssetReader.readAsset(getActivity(), "insurance/ETRCaseRulesList.json");

        // The TypeToken subclass supplies the generic List<CaseRuleInfo> type that Gson needs to
        // build the elements.
        caseRules = new GsonBuilder().create().fromJson(json, new CaseRuleListTypeToken(this).getType());
    }

    private void setUpListeners() {
        listView.setOnItemClickListener(new CaseRuleItemClickListener(this));
    }

    private void showCaseRules() {
        listView.setRules(caseRules);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_rules_list;
    }
}
