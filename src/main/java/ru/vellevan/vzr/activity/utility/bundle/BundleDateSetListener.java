/*
 * Handles confirming the bundle date dialog. The chosen year, month and day are combined with the
 * activity's stored hour and minute in the shared calendar, and the settings screen then redraws
 * its date-time text and save control.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BundleDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BundleSettingsActivity settingsActivity;

    BundleDateSetListener(BundleSettingsActivity activity) {
        settingsActivity = activity;
    } @Override public void onDateSet(DatePicker view, int year, int month, int day) {
        settingsActivity.calendar.set(Calendar.YEAR,         year);
        settingsActivity.calendar.set(Calendar.MONTH,        month);
        settingsActivity.calendar.set(Calendar.DAY_OF_MONTH, day);
        settingsActivity.calendar.set(Calendar.HOUR_OF_DAY,  settingsActivity.hour);
        settingsActivity.calendar.set(Calendar.MINUTE,       settingsActivity.minute);
        // The refreshes run last, once the calendar holds the full new value.
        settingsActivity.updateDateTimeText();
        settingsActivity.updateSaveVisibility();
    }
}
