/*
 * Asks for confirmation before deleting the budget: the tap only shows a dialog, and the reset is
 * done by SettingsDeleteConfirmListener, which receives this listener to reach the activity.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

import ru.ingos.travel.R;

/**
 * Слушатель нажатия на удаление бюджета на экране настроек
 */
class SettingsDeleteClickListener implements View.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsDeleteClickListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = activity.getString(R.string.activity_budget_settings_delete_dialog_title);
        String text = activity.getString(R.string.activity_budget_settings_delete_dialog_text);

        activity.showAlertDialog(text, title, new SettingsDeleteConfirmListener(this), true);
    }
}
