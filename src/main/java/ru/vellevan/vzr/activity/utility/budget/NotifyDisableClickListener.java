/*
 * Handles the off choice on the notification screen: unticks the other two buttons by hand, hides
 * the per-day list and sets status 0, which onBackPressed returns.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на выкл. уведомлений для экрана управления уведомлениями
 */
class NotifyDisableClickListener implements View.OnClickListener {
    final BudgetNotifyActivity activity;

    NotifyDisableClickListener(BudgetNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.everydayButton.setChecked(false);
        activity.somedayButton.setChecked(false);

        activity.datesListView.setVisibility(View.GONE);

        activity.status = 0;
    }
}
