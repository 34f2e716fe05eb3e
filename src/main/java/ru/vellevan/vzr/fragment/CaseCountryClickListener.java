/*
 * Handles the case screen's trip-call button: when the fragment's gate is open, it closes it and
 * opens CaseTripCountryListActivity, so a double tap starts only one screen.
 */
package ru.vellevan.vzr.fragment;

import android.view.View;

import ru.vellevan.vzr.activity.insurance.trip.CaseTripCountryListActivity;

class CaseCountryClickListener implements View.OnClickListener {

    final CaseFragment fragment;

    CaseCountryClickListener(CaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.areClicksEnabled()) {
            fragment.disableClicks();
            fragment.openActivity(CaseTripCountryListActivity.class);
        }
    }
}
