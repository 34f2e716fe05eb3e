package ru.vellevan.vzr.activity.utility.bundle;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

class BundleTimePickerDialog extends TimePickerDialog {
    final BundleSettingsActivity settingsActivity;
    final int hourOfDay;
    final int minuteOfHour;
    final int pendingSecond;
    BundleTimePickerDialog(BundleSettingsActivity setting, Context context, OnTimeSetListener respond,
                           int hour, int minute, boolean is24HourView, int year, int month, int day) {
        super(context, respond, hour, minute, is24HourView);
        settingsActivity = setting;
        // hourOfDay, minuteOfHour and pendingSecond hold the year, month and day passed in, in
        // that order.
        hourOfDay     = year;
        minuteOfHour  = month;
        pendingSecond = day;
    } @Override public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The parameters shadow the fields, so the date parts need this. here. A returned date
        // moves the picker to its hour and minute; null leaves it unchanged.
        Date date = settingsActivity.computeDate(
                this.hourOfDay, this.minuteOfHour, this.pendingSecond, hourOfDay, minute);
        if (date != null) {
            settingsActivity.calendar.setTime(date);
            hourOfDay = settingsActivity.calendar.get(Calendar.HOUR_OF_DAY);
            minute    = settingsActivity.calendar.get(Calendar.MINUTE);
            view.setCurrentHour(hourOfDay);
            view.setCurrentMinute(minute);
        }
    }
}
