package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

/**
 * Passes the click on to showTimePicker of the settings screen and does nothing else.
 */
class SettingsCancelClickListener implements View.OnClickListener {
    final BundleSettingsActivity settingsActivity;

    SettingsCancelClickListener(BundleSettingsActivity activity) {
        settingsActivity = activity;
    } @Override public void onClick(View v) { settingsActivity.showTimePicker(); }
}
