package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на кнопку перехода на историю из экрана добавления расхода
 */
class ItemHistoryClickListener implements View.OnClickListener {
    final BudgetItemActivity activity;

    /**
     * Opens BudgetHistoryActivity through the host's openActivity; the listener keeps that host
     * for its lifetime.
     */
    ItemHistoryClickListener(BudgetItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(BudgetHistoryActivity.class);
    }
}
