/*
 * Opens the budget settings screen from the main budget screen's settings button;
 * MainSettingsLinkListener does the same from another view.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на кнопку настроек в главном экране
 */
class MainSettingsButtonListener implements View.OnClickListener {
    final BudgetMainActivity activity;

    MainSettingsButtonListener(BudgetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetSettingsActivity.class);
    }
}
