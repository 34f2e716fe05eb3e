/*
 * Time dialog for the bundle settings screen, bound at construction to one fixed year, month and
 * day. Each time the user scrolls, that date and the new hour and minute go to computeDate. The
 * time of any returned date is written into the shared calendar and the picker is moved to it.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

class BundleTimePickerDialog extends TimePickerDialog {
    final BundleSettingsActivity settingsActivity;
    /**
     * The date is fixed for the dialog's whole life, so changing it needs a new dialog.
     */
    final int dateYear;
    final int dateMonth;
    final int dateDay;
    BundleTimePickerDialog(BundleSettingsActivity activity, Context context, OnTimeSetListener callBack,
                           int hour, int minute, boolean is24HourView, int year, int month, int day) {
        super(context, callBack, hour, minute, is24HourView);
        settingsActivity = activity;
        dateYear  = year;
        dateMonth = month;
        dateDay   = day;
    } @Override public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // A returned date moves the picker to its hour and minute; null leaves it unchanged.
        Date date = settingsActivity.computeDate(
                this.dateYear, this.dateMonth, this.dateDay, hourOfDay, minute);
        if (date != null) {
            settingsActivity.calendar.setTime(date);
            hourOfDay = settingsActivity.calendar.get(Calendar.HOUR_OF_DAY);
            minute    = settingsActivity.calendar.get(Calendar.MINUTE);
            view.setCurrentHour(hourOfDay);
            view.setCurrentMinute(minute);
        }
    }
}
