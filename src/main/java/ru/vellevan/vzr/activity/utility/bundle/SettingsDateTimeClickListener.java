/*
 * On click, has the settings screen save its settings and then schedule its alarm, in that order.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

class SettingsDateTimeClickListener implements View.OnClickListener {
    final BundleSettingsActivity settingsActivity;

    SettingsDateTimeClickListener(BundleSettingsActivity activity) {
        settingsActivity = activity;
    } @Override public void onClick(View v) {
        settingsActivity.saveSettings();
        settingsActivity.scheduleAlarm();
    }
}
