package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

/**
 * Passes the click on to showDatePicker of the settings screen and does nothing else.
 */
class SettingsDeleteClickListener implements View.OnClickListener {
    final BundleSettingsActivity settingsActivity;

    SettingsDeleteClickListener(BundleSettingsActivity activity) {
        settingsActivity = activity;
    } @Override public void onClick(View v) { settingsActivity.showDatePicker(); }
}
