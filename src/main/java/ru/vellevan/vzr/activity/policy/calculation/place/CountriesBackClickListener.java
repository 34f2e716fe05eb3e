/*
 * Sends each click to the activity's onBackPressed, so this button and the system back key leave
 * the screen the same way.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class CountriesBackClickListener implements View.OnClickListener {

    final PolicyTripCountriesActivity activity;

    CountriesBackClickListener(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
