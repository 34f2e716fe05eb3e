/*
 * Opens the budget history screen when the history button on the main budget screen is tapped.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на кнопку истории из главного экрана
 */
class MainHistoryClickListener implements View.OnClickListener {
    final BudgetMainActivity activity;

    MainHistoryClickListener(BudgetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetHistoryActivity.class);
    }
}
