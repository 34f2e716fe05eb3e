/*
 * Forwards any click to yearTypeCheckbox.performClick, which toggles the box and runs its own
 * click listener just as a real tap would.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class PlaceFirstOptionClickListener implements View.OnClickListener {

    final PolicyTripPlaceActivity activity;

    PlaceFirstOptionClickListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.yearTypeCheckbox.performClick();
    }

}
