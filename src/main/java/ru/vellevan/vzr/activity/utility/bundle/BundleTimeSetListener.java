/*
 * Handles confirming the bundle time dialog. It writes the date fixed at construction and the
 * chosen hour and minute into the shared calendar, then refreshes the settings screen's date-time
 * text and save control.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class BundleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final BundleSettingsActivity settingsActivity;
    /**
     * The month is in Calendar's zero-based form, because it is passed straight to Calendar.MONTH.
     */
    final int year;
    final int month;
    final int dayOfMonth;

    BundleTimeSetListener(BundleSettingsActivity activity, int year, int month, int day) {
        settingsActivity = activity;
        this.year = year;
        this.month = month;
        this.dayOfMonth = day;
    }
    @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        settingsActivity.calendar.set(Calendar.YEAR, year);
        settingsActivity.calendar.set(Calendar.MONTH, month);
        settingsActivity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        settingsActivity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        settingsActivity.calendar.set(Calendar.MINUTE,      minute);
        settingsActivity.updateDateTimeText();
        settingsActivity.updateSaveVisibility();
    }
}
