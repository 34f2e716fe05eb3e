/*
 * Opens the budget settings screen from the main budget screen, doing exactly what
 * MainSettingsButtonListener does, but attached to a second view.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Второй слушатель нажатия, открывающий настройки из главного экрана
 */
class MainSettingsLinkListener implements View.OnClickListener {
    final BudgetMainActivity activity;

    MainSettingsLinkListener(BudgetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetSettingsActivity.class);
    }
}
