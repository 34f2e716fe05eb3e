/*
 * Opens the end-date calendar limited to the days after the start date.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Слушатель нажатия на дату окончания на экране настроек
 */
class SettingsPeriodClickListener implements View.OnClickListener {
    final BudgetSettingsActivity activity;

    SettingsPeriodClickListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Resets the shared calendar to the start date first, so earlier use cannot shift the
        // range; for a start on day D the allowed range is D+1 to D+90, since 89 more days follow
        // the first added one.
        activity.calendar.setTime(activity.startDate);
        activity.calendar.add(Calendar.DATE, 1);
        Date minDate = activity.calendar.getTime();
        activity.calendar.add(Calendar.DATE, 89);
        Date maxDate = activity.calendar.getTime();

        activity.showCalendar(false, minDate, maxDate);
    }
}
