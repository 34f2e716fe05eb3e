/*
 * Ignores the click while the activity's click gate is closed; otherwise it closes the gate and
 * calls openAllPlaces, so a second tap cannot open the list twice.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class PlaceSubmitClickListener implements View.OnClickListener {

    final PolicyTripPlaceActivity activity;

    PlaceSubmitClickListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.areClicksEnabled()) {
            activity.disableClicks();
            activity.openAllPlaces();
        }
    }

}
