// Stand-in for Caldroid 1.x's CaldroidGridAdapter: the day cells of one month, six whole weeks from
// the week holding the 1st (weeks start on "startDayOfWeek"), as date4j DateTimes. Members the
// callers use: datetimeList, month, context, disableDates/disableDatesMap, selectedDates/
// selectedDatesMap, minDateTime/maxDateTime, resources; overridable customizeTextView, getToday,
// setCustomResources.
package com.roomorama.caldroid;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidGridAdapter extends BaseAdapter {

    protected ArrayList<DateTime> datetimeList = new ArrayList<DateTime>();
    protected int month;
    protected Context context;
    protected ArrayList<DateTime> disableDates;
    protected ArrayList<DateTime> selectedDates;
    protected HashMap<DateTime, Integer> disableDatesMap = new HashMap<DateTime, Integer>();
    protected HashMap<DateTime, Integer> selectedDatesMap = new HashMap<DateTime, Integer>();
    protected DateTime minDateTime;
    protected DateTime maxDateTime;
    protected Resources resources;

    @SuppressWarnings("unchecked")
    public CaldroidGridAdapter(Context context, int month, int year, HashMap<String, Object> caldroidData,
            HashMap<String, Object> extraData) {
        this.context = context;
        this.month = month;
        this.resources = context.getResources();
        disableDates = (ArrayList<DateTime>) caldroidData.get(CaldroidFragment.DISABLE_DATES);
        selectedDates = (ArrayList<DateTime>) caldroidData.get(CaldroidFragment.SELECTED_DATES);
        minDateTime = (DateTime) caldroidData.get(CaldroidFragment.MIN_DATE_TIME);
        maxDateTime = (DateTime) caldroidData.get(CaldroidFragment.MAX_DATE_TIME);
        for (DateTime day : disableDates) {
            disableDatesMap.put(day, 1);
        }
        for (DateTime day : selectedDates) {
            selectedDatesMap.put(day, 1);
        }
        int startDayOfWeek = (Integer) caldroidData.get(CaldroidFragment.START_DAY_OF_WEEK);
        DateTime first = DateTime.forDateOnly(year, month, 1);
        DateTime start = first.minusDays((first.getWeekDay() - startDayOfWeek + 7) % 7);
        // The grid always holds six weeks, while Caldroid gives only the weeks the month needs
        // when sixWeeksInCalendar is false.
        for (int day = 0; day < 42; day++) {
            datetimeList.add(start.plusDays(day));
        }
    }

    protected DateTime getToday() {
        return DateTime.today(TimeZone.getDefault());
    }

    /** Styles one day cell; the app's adapter (ColoredCalendarAdapter) overrides it. */
    protected void customizeTextView(int position, TextView cellView) {
    }

    /** Hook for per-date resources; nothing extra by default. */
    protected void setCustomResources(DateTime dateTime, View cellView, TextView textView) {
    }

    @Override
    public int getCount() {
        return datetimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return datetimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cellView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cellView.setGravity(Gravity.CENTER);
        cellView.setPadding(0, 16, 0, 16);
        // Caldroid's own customizeTextView writes the day number and colours selected, disabled
        // and today cells. Here it is empty, so a cell shows nothing unless an override fills it,
        // and setCustomResources is never called.
        customizeTextView(position, cellView);
        return cellView;
    }
}
