/*
 * Handles the selected-days choice: unticks the other two buttons, shows the per-day list so days
 * can be ticked, and sets status 2 for the result.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на вкл. уведомлений выборочные дни для экрана управления уведомлениями
 */
class NotifySomedayClickListener implements View.OnClickListener {
    final BudgetNotifyActivity activity;

    NotifySomedayClickListener(BudgetNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableButton.setChecked(false);
        activity.everydayButton.setChecked(false);

        activity.datesListView.setVisibility(View.VISIBLE);
        activity.status = 2;
    }
}
