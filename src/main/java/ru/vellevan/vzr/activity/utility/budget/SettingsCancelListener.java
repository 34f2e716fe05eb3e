/*
 * Closes the settings screen when the unsaved-changes dialog's button is pressed, without calling
 * saveSettings, so the edits are dropped.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.content.DialogInterface;

/**
 * Слушатель диалога о несохранении настроек на экране настроек
 */
class SettingsCancelListener implements DialogInterface.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsCancelListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
