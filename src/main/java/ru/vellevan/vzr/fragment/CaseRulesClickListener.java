/*
 * Handles the utility screen's rules button: when the fragment's gate is open, it closes it and
 * opens CaseRulesListActivity, so repeated taps open only one list.
 */
package ru.vellevan.vzr.fragment;

import android.view.View;

import ru.vellevan.vzr.activity.utility.CaseRulesListActivity;

class CaseRulesClickListener implements View.OnClickListener {

    final UtilityFragment fragment;

    CaseRulesClickListener(UtilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.areClicksEnabled()) {
            fragment.disableClicks();
            fragment.openActivity(CaseRulesListActivity.class);
        }
    }
}
