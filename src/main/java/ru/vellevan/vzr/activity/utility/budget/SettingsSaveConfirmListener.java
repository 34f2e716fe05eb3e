/*
 * Saves the settings and closes the screen when the save dialog is confirmed; saving comes first
 * so it runs before finish.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.content.DialogInterface;

/**
 * Слушатель диалога о сохранении настроек на экране настроек
 */
class SettingsSaveConfirmListener implements DialogInterface.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsSaveConfirmListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveSettings();
        activity.finish();
    }
}
