/*
 * Writes the hour and minute picked in the time dialog into the activity's remindTime, reached
 * through the owning click listener, then refreshes the time text. The date fields of remindTime
 * stay unchanged.
 */
package ru.vellevan.vzr.activity.profile;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class PolicyFormTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final PolicyFormTimeClickListener owner;

    PolicyFormTimeSetListener(PolicyFormTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        owner.activity.remindTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        owner.activity.remindTime.set(Calendar.MINUTE, minute);

        owner.activity.updateTimeText();
    }
}
