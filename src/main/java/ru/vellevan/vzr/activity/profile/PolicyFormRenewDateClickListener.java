/*
 * On click, computes the date 364 days after activity.placeStartDate in the activity's shared
 * calendar and opens the calendar with remindDate and that date. It then marks the form changed
 * and refreshes the ready button.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

class PolicyFormRenewDateClickListener implements View.OnClickListener {

    final PolicyFormActivity activity;

    PolicyFormRenewDateClickListener(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendar.setTimeInMillis(activity.placeStartDate);
        activity.calendar.add(Calendar.DAY_OF_MONTH, 364);

        Date renewDate = activity.calendar.getTime();
        activity.showCalendar(activity.remindDate, renewDate);

        activity.formChanged = true;

        activity.refreshReadyButton();
    }
}
