/*
 * Opens a 24-hour time picker preset to remindTime's hour and minute. The chosen time comes back
 * through PolicyFormTimeSetListener, which holds this listener to reach the activity.
 */
package ru.vellevan.vzr.activity.profile;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class PolicyFormTimeClickListener implements View.OnClickListener {

    final PolicyFormActivity activity;

    PolicyFormTimeClickListener(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new TimePickerDialog(activity.getActivity(), new PolicyFormTimeSetListener(this),
                activity.remindTime.get(Calendar.HOUR_OF_DAY),
                activity.remindTime.get(Calendar.MINUTE), true).show();

        // show() returns at once, so the form is marked changed before any time is picked, even if
        // the dialog is then dismissed.
        activity.formChanged = true;

        activity.refreshReadyButton();
    }
}
