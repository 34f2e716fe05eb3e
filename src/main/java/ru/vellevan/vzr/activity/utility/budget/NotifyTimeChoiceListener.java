/*
 * Records each tick or untick in the time dialog into the array shared with
 * NotifyTimeConfirmListener; which is the row index, equal to the position in activity.times.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.content.DialogInterface;

/**
 * Слушатель выбора времени оповещения для экрана управления уведомлениями
 */
class NotifyTimeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BudgetNotifyActivity activity;
    final boolean[] checked;

    NotifyTimeChoiceListener(BudgetNotifyActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // Only the shared array changes here; the times themselves are updated when OK is pressed.
        checked[which] = isChecked;
    }
}
