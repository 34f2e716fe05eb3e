/*
 * Applies the time dialog's choices when OK is pressed: each entry of the shared checked array is
 * written to the matching time as 1 or 0, and the time text is rebuilt from the ticked ones.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.content.DialogInterface;

import ru.vellevan.vzr.models.utility.budget.BudgetNotifyTime;

/**
 * Слушатель подтверждения выбора времени оповещения для экрана управления уведомлениями
 */
class NotifyTimeConfirmListener implements DialogInterface.OnClickListener {
    final BudgetNotifyActivity activity;
    final boolean[] checked;

    NotifyTimeConfirmListener(BudgetNotifyActivity activity, boolean[] checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder builder = new StringBuilder();
        // Index i matches times because showTimePicker sized and filled checked from times; with
        // 07:00 and 19:30 ticked the text becomes "07:00, 19:30", the same format as
        // updateTimeText.
        for (int i = 0; i < checked.length; i++) {
            boolean checked = this.checked[i];
            BudgetNotifyTime time = activity.times.get(i);
            time.checked = checked ? 1 : 0;

            if (checked) {
                builder.append(builder.length() > 0 ? ", " : "")
                        .append(String.format(BudgetNotifyActivity.TIME_FORMAT, time.hours, time.minutes));
            }
        }
        activity.timeText.setText(builder.toString());
    }
}
