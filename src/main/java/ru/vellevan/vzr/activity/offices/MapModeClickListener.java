/*
 * Switches the office points screen to map mode.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

class MapModeClickListener implements View.OnClickListener {
    private final OfficePointsActivity activity;

    MapModeClickListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Re-tapping the active mode does nothing, so the mode buttons are not redrawn.
        if (activity.mode != OfficePointsMode.MAP) {
            activity.mode = OfficePointsMode.MAP;
            activity.updateModeButtons();
        }
    }
}
