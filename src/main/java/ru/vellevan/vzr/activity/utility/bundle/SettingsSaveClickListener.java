/*
 * On click, only asks the settings screen to recompute whether its save control is visible.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

class SettingsSaveClickListener implements View.OnClickListener {
    final BundleSettingsActivity settingsActivity;

    SettingsSaveClickListener(BundleSettingsActivity activity) {
        settingsActivity = activity;
    } @Override public void onClick(View v) { settingsActivity.updateSaveVisibility(); }
}
