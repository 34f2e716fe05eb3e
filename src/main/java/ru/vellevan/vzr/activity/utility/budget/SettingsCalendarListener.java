/*
 * Connects a Caldroid calendar to the budget settings screen: picking a day highlights only that
 * day, stores it as the start or end date depending on isStart, and refreshes the screen. When the
 * calendar view is built, the arrow buttons are tinted. Each instance serves one calendar and one
 * of the two dates.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.Date;

import ru.ingos.travel.R;

/**
 * Слушатель календаря для экрана настроек
 */
class SettingsCalendarListener extends CaldroidListener {
    final BudgetSettingsActivity activity;
    final CaldroidFragment calendar;
    final boolean isStart;

    SettingsCalendarListener(BudgetSettingsActivity activity, CaldroidFragment calendar, boolean isStart) {
        this.activity = activity;
        this.calendar = calendar;
        this.isStart = isStart;
    }

    @Override
    public void onSelectDate(Date date, View view) {
        // Clearing first keeps a single highlighted day; refreshView redraws after the change.
        calendar.clearSelectedDates();
        calendar.setSelectedDates(date, date);
        calendar.refreshView();

        if (isStart) {
            activity.startDate = date;
        } else {
            activity.endDate = date;
        }

        // These refreshes run after the date is stored, so the texts, notification dates and save
        // state all see the new value.
        activity.updateDateTexts();
        activity.updateNotifyDates();
        activity.updateSaveState();
    }

    /**
     * Изменение цвета кнопок календаря на заданный фон
     */
    @Override
    public void onCaldroidViewCreated() {
        // Tints the buttons from getLeftArrowButton() and getRightArrowButton() with the budget
        // section color; SRC_ATOP keeps their background shape.
        Button back = calendar.getLeftArrowButton();
        Button forward = calendar.getRightArrowButton();

        int buttonsColor = activity.getResources().getColor(R.color.budget_section_color);
        back.getBackground().setColorFilter(buttonsColor, PorterDuff.Mode.SRC_ATOP);
        forward.getBackground().setColorFilter(buttonsColor, PorterDuff.Mode.SRC_ATOP);
    }
}
