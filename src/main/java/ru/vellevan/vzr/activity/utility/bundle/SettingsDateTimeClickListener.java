package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

class SettingsDateTimeClickListener implements View.OnClickListener {
    final BundleSettingsActivity settingsActivity;

    SettingsDateTimeClickListener(BundleSettingsActivity el) {
        settingsActivity = el;
    } @Override public void onClick(View v) {
        // Settings are saved first and the alarm is scheduled after, in this order on every click.
        settingsActivity.saveSettings();
        settingsActivity.scheduleAlarm();
    }
}
