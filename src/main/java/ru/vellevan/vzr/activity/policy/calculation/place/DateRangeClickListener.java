/*
 * Opens the calendar dialog for the start or end date button, then blocks further clicks until
 * ReenableClickRunnable runs 500 ms later, so quick repeat taps are ignored.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.os.Handler;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class DateRangeClickListener implements View.OnClickListener {

    final PolicyTripPlaceActivity activity;

    DateRangeClickListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.areClicksEnabled()) {
            activity.disableClicks();

            // The start date can be picked from minDate up to 364 days after it. The shared
            // activity.calendar is overwritten on each call.
            if (v == activity.startDateButton) {
                activity.calendar.setTime(activity.minDate);
                activity.calendar.add(Calendar.DATE, 364);
                Date maxDate = activity.calendar.getTime();

                activity.showCalendarDialog(DateBound.START, activity.minDate, maxDate);
            } else if (v == activity.endDateButton) {
                // The end date runs from the current startDate to 364 days after it; for example,
                // a start on day 0 allows ends up to day 364.
                activity.calendar.setTimeInMillis(activity.startDate);
                Date minDate = activity.calendar.getTime();
                activity.calendar.add(Calendar.DATE, 364);
                Date maxDate = activity.calendar.getTime();

                activity.showCalendarDialog(DateBound.END, minDate, maxDate);
            }

            // Clicks are re-enabled on the calling thread's looper even when v matched neither
            // button.
            new Handler().postDelayed(new ReenableClickRunnable(this), 500L);
        }
    }

}
