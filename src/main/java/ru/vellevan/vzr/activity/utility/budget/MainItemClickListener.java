/*
 * Opens the expense entry screen, BudgetItemActivity, when the add button on the main budget
 * screen is tapped.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель на добавление расхода на главном экране
 */
class MainItemClickListener implements View.OnClickListener {
    final BudgetMainActivity activity;

    MainItemClickListener(BudgetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetItemActivity.class);
    }
}
