/*
 * Switches the office points screen to the nearby mode.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

class NearModeClickListener implements View.OnClickListener {
    private final OfficePointsActivity activity;

    NearModeClickListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode buttons are redrawn only on an actual change of mode.
        if (activity.mode != OfficePointsMode.NEAR) {
            activity.mode = OfficePointsMode.NEAR;
            activity.updateModeButtons();
        }
    }
}
