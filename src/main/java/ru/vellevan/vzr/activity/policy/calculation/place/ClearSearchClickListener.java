/*
 * Empties the search field of PolicyTripCountriesActivity on each click by setting its text to an
 * empty string.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final PolicyTripCountriesActivity activity;

    ClearSearchClickListener(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchField.setText("");
    }

}
