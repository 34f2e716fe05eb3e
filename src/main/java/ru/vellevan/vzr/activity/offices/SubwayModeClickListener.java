/*
 * Switches the office points screen to subway mode.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

class SubwayModeClickListener implements View.OnClickListener {
    private final OfficePointsActivity activity;

    SubwayModeClickListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selecting the mode that is already active does nothing.
        if (activity.mode != OfficePointsMode.SUBWAY) {
            activity.mode = OfficePointsMode.SUBWAY;
            activity.updateModeButtons();
        }
    }
}
