/*
 * Makes the calendar grid use ColoredCalendarAdapter, passing three resource values read from the
 * fragment arguments. A missing key yields -1. getArguments() must be non-null.
 */
package ru.vellevan.vzr.calendar;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

public class CaldroidCustomFragment extends CaldroidFragment {

    private final int fallbackColor = -1;

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        int selectedCellBackgroundColor = getArguments().getInt(
                "COLOR_FOR_CALENDAR_CONTOUR", fallbackColor);
        int todayCellBackground = getArguments().getInt(
                "DRAWABLE_FOR_CALENDAR_FILL", fallbackColor);
        int disabledCellColor = getArguments().getInt(
                "COLOR_FOR_CALENDAR", fallbackColor);
        // The values are passed in the order the adapter constructor declares: contour, fill, then
        // the plain calendar key.
        return new ColoredCalendarAdapter(getActivity(), month, year, getCaldroidData(), extraData,
                selectedCellBackgroundColor, todayCellBackground, disabledCellColor);

    }
}
