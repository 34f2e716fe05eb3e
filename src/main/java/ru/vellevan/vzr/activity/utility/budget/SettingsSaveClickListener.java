/*
 * Saves and closes the settings screen when canSave allows it; otherwise shows an attention alert
 * with no button listener, and the screen stays open so the user can correct the input.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

import ru.ingos.travel.R;

/**
 * Слушатель нажатия на сохранение бюджета на экране настроек
 */
class SettingsSaveClickListener implements View.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsSaveClickListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.canSave()) {
            activity.saveSettings();
            activity.finish();
        } else {
            String title = activity.getString(R.string.attention);
            String text = activity.getString(R.string.activity_budget_settings_cannot_save_dialog_text);

            activity.showAlert(text, title, null);
        }
    }
}
