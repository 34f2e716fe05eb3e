package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на кнопку добавления расхода из экрана истории
 */
class HistoryAddClickListener implements View.OnClickListener {
    final BudgetHistoryActivity activity;

    /**
     * Opens BudgetItemActivity through the host's openActivity; the listener keeps that host for
     * its lifetime.
     */
    HistoryAddClickListener(BudgetHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetItemActivity.class);
    }
}
