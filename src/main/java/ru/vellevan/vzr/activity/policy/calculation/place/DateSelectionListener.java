/*
 * Receives Caldroid callbacks for one calendar dialog. A picked date becomes the only highlighted
 * day and is written to startDate or endDate, depending on bound. If the start moves while a
 * period box is checked, the end date moves with it; the activity then clamps the end date and
 * redraws both dates.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.Date;

class DateSelectionListener extends CaldroidListener {

    final PolicyTripPlaceActivity activity;
    final CaldroidFragment calendar;
    final DateBound bound;

    DateSelectionListener(PolicyTripPlaceActivity activity, CaldroidFragment calendar, DateBound bound) {
        super();

        this.activity = activity;
        this.calendar = calendar;
        this.bound = bound;
    }

    @Override
    public void onSelectDate(Date date, View v) {
        // Clearing first leaves a single highlighted day, and refreshView redraws the grid.
        calendar.clearSelectedDates();
        calendar.setSelectedDates(date, date);
        calendar.refreshView();

        if (bound == DateBound.START) {
            activity.startDate = date.getTime();

            // Offsets of 179 or 364 days follow the new start, so the fixed period length is kept;
            // semiYearTypeCheckbox is checked first and wins if both boxes are checked.
            if (activity.semiYearTypeCheckbox.isChecked()) {
                activity.setEndDateOffset(179);
            } else if (activity.yearTypeCheckbox.isChecked()) {
                activity.setEndDateOffset(364);
            }
        } else {
            activity.endDate = date.getTime();
        }

        // Runs after either bound changes and before updateDateButtons, so the buttons show the
        // values clampEndDate leaves.
        activity.clampEndDate();
        activity.updateDateButtons();
    }

    @Override
    public void onCaldroidViewCreated() {
        // Tints both month arrows with sectionColor; the arrow buttons exist only once Caldroid
        // has built its view, which is why this callback is used.
        Button leftButton = calendar.getLeftArrowButton();
        Button rightButton = calendar.getRightArrowButton();
        leftButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
        rightButton.getBackground().setColorFilter(activity.sectionColor, PorterDuff.Mode.SRC_ATOP);
    }

}
