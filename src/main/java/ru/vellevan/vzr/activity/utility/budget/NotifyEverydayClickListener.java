/*
 * Handles the every-day choice: unticks the off and selected-days buttons, hides the per-day list
 * and sets status 1; day ticks are kept and still returned by onBackPressed.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на вкл. уведомлений каждый день для экрана управления уведомлениями
 */
class NotifyEverydayClickListener implements View.OnClickListener {
    final BudgetNotifyActivity activity;

    NotifyEverydayClickListener(BudgetNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.disableButton.setChecked(false);
        activity.somedayButton.setChecked(false);

        activity.datesListView.setVisibility(View.GONE);
        activity.status = 1;
    }
}
