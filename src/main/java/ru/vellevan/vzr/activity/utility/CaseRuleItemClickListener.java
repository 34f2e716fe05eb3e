/*
 * Opens the link of the clicked case rule in whichever app handles ACTION_VIEW for it. The clicked
 * position indexes activity.caseRules, the same list the activity hands to its list view.
 */
package ru.vellevan.vzr.activity.utility;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.utility.CaseRuleInfo;

class CaseRuleItemClickListener implements AdapterView.OnItemClickListener {

    final CaseRulesListActivity activity;

    CaseRuleItemClickListener(CaseRulesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CaseRuleInfo ruleInfo = activity.caseRules.get(position);

        // If no app can open the link, the exception is dropped and the click does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ruleInfo.getLink()));

            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }
}
