package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на кнопку экрана добавления расхода
 */
class ItemSaveClickListener implements View.OnClickListener {
    final BudgetItemActivity activity;

    /**
     * The click is passed to BudgetItemActivity.saveExpense; the host decides what follows.
     */
    ItemSaveClickListener(BudgetItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveExpense();
    }
}
