// Stand-in for Caldroid 1.x's CaldroidGridAdapter: the day cells of one month, six whole weeks from
// the week holding the 1st (weeks start on "startDayOfWeek"), as date4j DateTimes. Scrambled members
// as the callers use them: a = the days, b = month, d = context, e_3/g = disabled dates
// (list/map), f/h = selected dates (list/map), i/j_2 = min/max date, n = resources; overridable
// a(int, TextView) = customizeTextView, b() = getToday, a(DateTime, View, TextView) = setCustomResources.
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

    protected ArrayList<DateTime> a = new ArrayList<DateTime>();
    protected int b;
    protected Context d;
    protected ArrayList<DateTime> e_3;
    protected ArrayList<DateTime> f;
    protected HashMap<DateTime, Integer> g = new HashMap<DateTime, Integer>();
    protected HashMap<DateTime, Integer> h = new HashMap<DateTime, Integer>();
    protected DateTime i;
    protected DateTime j_2;
    protected Resources n;

    @SuppressWarnings("unchecked")
    public CaldroidGridAdapter(Context context, int month, int year, HashMap<String, Object> caldroidData,
            HashMap<String, Object> extraData) {
        this.d = context;
        this.b = month;
        this.n = context.getResources();
        e_3 = (ArrayList<DateTime>) caldroidData.get(a_2.DISABLE_DATES);
        f = (ArrayList<DateTime>) caldroidData.get(a_2.SELECTED_DATES);
        i = (DateTime) caldroidData.get(a_2.MIN_DATE_TIME);
        j_2 = (DateTime) caldroidData.get(a_2.MAX_DATE_TIME);
        for (DateTime day : e_3) {
            g.put(day, 1);
        }
        for (DateTime day : f) {
            h.put(day, 1);
        }
        int startDayOfWeek = (Integer) caldroidData.get(a_2.START_DAY_OF_WEEK);
        DateTime first = DateTime.forDateOnly(year, month, 1);
        DateTime start = first.minusDays((first.getWeekDay() - startDayOfWeek + 7) % 7);
        for (int day = 0; day < 42; day++) {
            a.add(start.plusDays(day));
        }
    }

    protected DateTime b() {
        return DateTime.today(TimeZone.getDefault());
    }

    /** Styles one day cell; the app's adapter (ColoredCalendarAdapter) overrides it. */
    protected void a(int position, TextView cellView) {
    }

    /** Hook for per-date resources; nothing extra by default. */
    protected void a(DateTime dateTime, View cellView, TextView textView) {
    }

    @Override
    public int getCount() {
        return a.size();
    }

    @Override
    public Object getItem(int position) {
        return a.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cellView = convertView instanceof TextView ? (TextView) convertView : new TextView(d);
        cellView.setGravity(Gravity.CENTER);
        cellView.setPadding(0, 16, 0, 16);
        a(position, cellView);
        return cellView;
    }
}
