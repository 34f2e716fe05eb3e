/*
 * Opens the time dialog when the time row is tapped, unless times is null or empty; returning
 * early avoids building a dialog with no rows.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

/**
 * Слушатель нажатия на выбор времени уведомлений для экрана управления уведомлениями
 */
class NotifyTimeClickListener implements View.OnClickListener {
    final BudgetNotifyActivity activity;

    NotifyTimeClickListener(BudgetNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.times == null || activity.times.isEmpty()) {
            return;
        }

        activity.showTimePicker();
    }
}
