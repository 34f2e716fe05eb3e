// Stand-in for Caldroid 1.x's CaldroidFragment: a calendar DialogFragment built in code (two arrow
// Buttons around a month title, then a 7-column GridView of day cells). Reads the arguments "month"
// (1-12), "year" and "startDayOfWeek"; keeps min/max and selected dates; a picked day inside min/max
// goes to the listener's onSelectDate, and its onCaldroidViewCreated runs once the views exist.
// Members the callers use: clearSelectedDates, setSelectedDates, refreshView, getLeftArrowButton/
// getRightArrowButton, setMinDate/setMaxDate, setCaldroidListener, getNewDatesGridAdapter
// (overridable), getCaldroidData, extraData; static MONDAY, selectedBackgroundDrawable/
// selectedTextColor, disabledBackgroundDrawable/disabledTextColor (-1 background = the adapter's
// default).
package com.roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidFragment extends DialogFragment {

    /** Keys of the map getCaldroidData() hands to the grid adapter. */
    static final String DISABLE_DATES = "disableDates";
    static final String SELECTED_DATES = "selectedDates";
    static final String MIN_DATE_TIME = "_minDateTime";
    static final String MAX_DATE_TIME = "_maxDateTime";
    static final String START_DAY_OF_WEEK = "startDayOfWeek";

    public static int MONDAY = 2;
    public static int selectedBackgroundDrawable = -1;
    public static int selectedTextColor = Color.BLACK;
    public static int disabledBackgroundDrawable = -1;
    public static int disabledTextColor = Color.GRAY;

    protected HashMap<String, Object> extraData = new HashMap<String, Object>();
    protected CaldroidListener listener;
    protected Date minDate;
    protected Date maxDate;
    protected final List<Date> selected = new ArrayList<Date>();

    private int month;
    private int year;
    private int startDayOfWeek;
    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private GridView gridView;

    public void clearSelectedDates() {
        selected.clear();
    }

    /** Selects every day from fromDate to toDate, both included. */
    public void setSelectedDates(Date fromDate, Date toDate) {
        // The selection is cleared even when fromDate is after toDate, which leaves nothing
        // selected, and a null date throws here. Caldroid instead returns early in both cases and
        // keeps the old selection.
        selected.clear();
        DateTime end = toDateTime(toDate);
        for (DateTime day = toDateTime(fromDate); day.lteq(end); day = day.plusDays(1)) {
            selected.add(toDate(day));
        }
    }

    /** Rebuilds the title and the day grid from the current month and dates. */
    public void refreshView() {
        if (gridView == null) {
            return;
        }
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(year, month - 1, 1);
        titleView.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(shown.getTime()));
        gridView.setAdapter(getNewDatesGridAdapter(month, year));
    }

    public Button getLeftArrowButton() {
        return leftButton;
    }

    public Button getRightArrowButton() {
        return rightButton;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    public HashMap<String, Object> getCaldroidData() {
        ArrayList<DateTime> selectedDates = new ArrayList<DateTime>();
        for (Date date : selected) {
            selectedDates.add(toDateTime(date));
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        // This list is always empty, since the stub keeps no disabled dates; Caldroid fills it
        // from setDisableDates.
        data.put(DISABLE_DATES, new ArrayList<DateTime>());
        data.put(SELECTED_DATES, selectedDates);
        data.put(MIN_DATE_TIME, minDate == null ? null : toDateTime(minDate));
        data.put(MAX_DATE_TIME, maxDate == null ? null : toDateTime(maxDate));
        data.put(START_DAY_OF_WEEK, startDayOfWeek);
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Calendar today = Calendar.getInstance();
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        // Only these three arguments are read. Caldroid's other ones, such as dialogTitle,
        // showNavigationArrows and enableSwipe, are ignored here.
        startDayOfWeek = args.getInt("startDayOfWeek", Calendar.SUNDAY);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(getActivity());
        leftButton.setText("<");
        leftButton.setOnClickListener(view -> showMonth(-1));
        titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        rightButton = new Button(getActivity());
        rightButton.setText(">");
        rightButton.setOnClickListener(view -> showMonth(1));
        header.addView(leftButton);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightButton);
        root.addView(header);

        // Unlike Caldroid, the stub puts no weekday-name row above the grid and has no swiping
        // between months.
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        gridView.setOnItemClickListener((parent, view, position, id) -> onDayClick(position, view));
        root.addView(gridView);

        refreshView();
        if (listener != null) {
            listener.onCaldroidViewCreated();
        }
        return root;
    }

    private void showMonth(int offset) {
        month += offset;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        // Caldroid follows a month change with the listener's onChangeMonth; this stub has no such
        // callback.
        refreshView();
    }

    private void onDayClick(int position, View view) {
        DateTime day = ((CaldroidGridAdapter) gridView.getAdapter()).datetimeList.get(position);
        if ((minDate != null && day.lt(toDateTime(minDate))) || (maxDate != null && day.gt(toDateTime(maxDate)))) {
            return;
        }
        if (listener != null) {
            listener.onSelectDate(toDate(day), view);
        }
    }

    static DateTime toDateTime(Date date) {
        return DateTime.forInstant(date.getTime(), TimeZone.getDefault()).truncate(DateTime.Unit.DAY);
    }

    static Date toDate(DateTime day) {
        return new Date(day.getMilliseconds(TimeZone.getDefault()));
    }
}
