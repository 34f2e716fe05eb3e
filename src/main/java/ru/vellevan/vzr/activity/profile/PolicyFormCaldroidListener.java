/*
 * Keeps a Caldroid calendar to one selected day and copies that day into the activity's
 * remindTime, then has the activity redraw its date text. Once the calendar's views exist, it
 * tints the month arrow buttons with sectionColor.
 */
package ru.vellevan.vzr.activity.profile;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class PolicyFormCaldroidListener extends CaldroidListener {

    final PolicyFormActivity activity;
    final CaldroidFragment calendarView;

    PolicyFormCaldroidListener(PolicyFormActivity activity, CaldroidFragment calendarView) {
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public void onSelectDate(Date date, View view) {
        // Clearing first leaves exactly one highlighted day, because the same date is both start
        // and end; refreshView redraws the grid.
        calendarView.clearSelectedDates();
        calendarView.setSelectedDates(date, date);

        calendarView.refreshView();

        GregorianCalendar orderCalendar = new GregorianCalendar();
        orderCalendar.setTime(date);

        int year = orderCalendar.get(Calendar.YEAR);
        int month = orderCalendar.get(Calendar.MONTH);
        int day = orderCalendar.get(Calendar.DAY_OF_MONTH);

        // MONTH is zero-based both here and in set, and remindTime keeps its hour and minute.
        activity.remindTime.set(year, month, day);

        activity.updateDateText();
    }

    @Override
    public void onCaldroidViewCreated() {
        Button leftButton = calendarView.getLeftArrowButton();
        Button rightButton = calendarView.getRightArrowButton();

        // SRC_ATOP recolors only the button background's drawn pixels.
        leftButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
        rightButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
    }
}
