package ru.vellevan.vzr.activity.profile;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class PolicyFormCaldroidListener extends com.roomorama.caldroid.i {

    final PolicyFormActivity activity;
    final com.roomorama.caldroid.a_2 calendarView;

    PolicyFormCaldroidListener(PolicyFormActivity activity, com.roomorama.caldroid.a_2 calendarView) {
        this.activity = activity;
        this.calendarView = calendarView;
    }

    @Override
    public void a(Date date, View view) {
        calendarView.g();
        calendarView.a(date, date);

        calendarView.i();

        GregorianCalendar orderCalendar = new GregorianCalendar();
        orderCalendar.setTime(date);

        int year = orderCalendar.get(Calendar.YEAR);
        int month = orderCalendar.get(Calendar.MONTH);
        int day = orderCalendar.get(Calendar.DAY_OF_MONTH);

        // Only the date fields are copied, so the reminder's hour and minute stay. MONTH comes
        // from get, so it is zero-based, as set expects.
        activity.remindTime.set(year, month, day);

        activity.updateDateText();
    }

    @Override
    public void a() {
        Button leftButton = calendarView.b();
        Button rightButton = calendarView.c();

        // SRC_ATOP tints only the opaque parts of each button background with the section color.
        leftButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
        rightButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
    }
}
