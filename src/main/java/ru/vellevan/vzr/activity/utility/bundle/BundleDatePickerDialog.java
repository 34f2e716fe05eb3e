/*
 * Date dialog for the bundle settings screen that lets the activity adjust each date the user
 * scrolls to. Each change goes to computeDate with the activity's current hour and minute. A
 * returned date is written into the shared calendar, its hour and minute become the activity's,
 * and the picker jumps to its day.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

class BundleDatePickerDialog extends DatePickerDialog {
    final BundleSettingsActivity settingsActivity;

    BundleDatePickerDialog(BundleSettingsActivity sa, Context context, OnDateSetListener callBack,
                           int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        settingsActivity = sa;
    } @Override public void onDateChanged(DatePicker view, int year, int month, int day) {
        Date date = settingsActivity.computeDate(year, month, day,
                settingsActivity.hour, settingsActivity.minute);
        if (date != null) {
            settingsActivity.calendar.setTime(date);
            year  = settingsActivity.calendar.get(Calendar.YEAR);
            month = settingsActivity.calendar.get(Calendar.MONTH);
            day   = settingsActivity.calendar.get(Calendar.DAY_OF_MONTH);
            settingsActivity.hour   = settingsActivity.calendar.get(Calendar.HOUR_OF_DAY);
            settingsActivity.minute = settingsActivity.calendar.get(Calendar.MINUTE);
            // Moving the picker here makes the shown day match the returned date when it differs
            // from the scrolled one.
            view.updateDate(year, month, day);
        }
    }
}
