/*
 * Styles each day cell of the calendar grid. Text starts black and turns gray for days outside the
 * shown month. Disabled styling is applied next, then selected styling, so a date that is both
 * disabled and selected ends up looking selected. When neither applies, today gets
 * selectedCellBackground and other days get the default cell drawable. Finally the cell shows the
 * day number and setCustomResources runs.
 */
package ru.vellevan.vzr.calendar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.HashMap;

import ru.ingos.travel.R;

public class ColoredCalendarAdapter extends CaldroidGridAdapter {

    /**
     * Used as today's background when the date is neither disabled nor selected.
     */
    int selectedCellBackground;
    /**
     * Used as today's background only when today is also disabled.
     */
    int todayCellBackground;
    /**
     * Read as a color resource for selected dates when no selected drawable is configured.
     */
    int disabledCellColor;

    public ColoredCalendarAdapter(Context context, int month, int year,
                                  HashMap<String, Object> caldroidData,
                                  HashMap<String, Object> extraData,
                                  int selectedCellBackground,
                                  int todayCellBackground,
                                  int disabledCellColor) {
        super(context, month, year, caldroidData, extraData);
        this.selectedCellBackground = selectedCellBackground;
        this.todayCellBackground = todayCellBackground;
        this.disabledCellColor = disabledCellColor;
    }

    @Override
    protected void customizeTextView(final int position, TextView textView) {
        boolean applyDefaultBg = true;

        textView.setTextColor(Color.BLACK);

        hirondelle.date4j.DateTime dateDT_ = datetimeList.get(position);
        if (dateDT_.getMonth().intValue() != month) {
            textView.setTextColor(resources.getColor(R.color.caldroid_darker_gray));
        }

        // Disabled dates
        if ((minDateTime != null && dateDT_.lt(minDateTime))
                || (maxDateTime != null && dateDT_
                .gt(maxDateTime))
                || (disableDates != null && disableDatesMap.containsKey(dateDT_))) {
            textView.setTextColor(CaldroidFragment.disabledTextColor);
            // A value of -1 means no disabled drawable is configured, so the built-in disable_cell
            // is used.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                textView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                textView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            // When the date equals getToday(), the todayCellBackground resource replaces the disabled
            // background.
            if (dateDT_.equals(getToday())) {
                textView.setBackgroundResource(todayCellBackground);
            }
            applyDefaultBg = false;
        }

        if (selectedDates != null
                && selectedDatesMap.containsKey(dateDT_)) {
            textView.setTextColor(CaldroidFragment.selectedTextColor);
            if (CaldroidFragment.selectedBackgroundDrawable != -1) {
                textView.setBackgroundResource(CaldroidFragment.selectedBackgroundDrawable);
            } else {
                // disabledCellColor must be a color resource id, because getColor resolves it
                // here. The text turns white to contrast with it.
                textView.setBackgroundColor(resources.getColor(disabledCellColor));
                textView.setTextColor(Color.WHITE);
            }
            applyDefaultBg = false;
        }

        // True only when the date is neither disabled nor selected.
        if (applyDefaultBg) {
            if (dateDT_.equals(getToday())) {
                textView.setBackgroundResource(selectedCellBackground);
            } else {
                textView.setBackgroundResource(R.drawable.cell_bg);
            }
        }

        // Display on the calendar
        textView.setText(dateDT_.getDay() + "");

        setCustomResources(dateDT_,
                textView, textView);
    }
}
