/*
 * Opens the start-date calendar with today as the earliest day and no upper limit; the shared
 * calendar is reset to the current time first, so earlier use does not leak in.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

import java.util.Date;

/**
 * Слушатель нажатия на дату начала поездки на экране настроек
 */
class SettingsTodayClickListener implements View.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsTodayClickListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.calendar.setTimeInMillis(System.currentTimeMillis());
        Date date = activity.calendar.getTime();

        activity.showCalendar(true, date, null);
    }
}
