/*
 * Opens the notification screen for a result, passing the trip dates and the current notification
 * settings under the keys BudgetNotifyActivity reads.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.os.Bundle;
import android.view.View;

/**
 * Слушатель нажатия на "Уведомления" из экрана настроек
 */
class SettingsNotifyClickListener implements View.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsNotifyClickListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        // startDate and endDate must both be set before this tap, since getTime is called on each.
        bundle.putLong("START_DATE", activity.startDate.getTime());
        bundle.putLong("END_DATE", activity.endDate.getTime());

        // A notifyStatus of -1 means no change in this session, so the stored type is sent;
        // likewise a null notifyDates or notifyTimes falls back to the saved values.
        bundle.putInt(
                "NOTIFY_STATUS",
                activity.notifyStatus != -1 ? activity.notifyStatus : activity.settings.getNotifyType());
        bundle.putLongArray(
                "NOTIFY_DATES",
                activity.notifyDates != null ? activity.notifyDates : activity.savedNotifyDates);
        bundle.putParcelableArrayList(
                "NOTIFY_TIMES",
                activity.notifyTimes != null ? activity.notifyTimes : activity.savedNotifyTimes);

        // Request code 0 identifies the result when it comes back.
        activity.openActivityForResult(BudgetNotifyActivity.class, 0, bundle);
    }
}
