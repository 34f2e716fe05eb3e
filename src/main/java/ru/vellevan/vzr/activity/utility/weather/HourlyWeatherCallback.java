/*
 * Fills the detail screen's day pages from an hourly forecast response, then hides the progress
 * bar and asks the activity to show the pager. It builds five consecutive days starting from the
 * current date. Each day's matching forecast entries go into activity.hourlyInfo under that day's
 * Date, and the same Date is appended to activity.dates, so both hold the days in the same order.
 * The activity's single calendar serves as scratch space, so it is reset before every read. The
 * day that equals the requested dateParam becomes the page to open.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.vellevan.vzr.models.response.weather.HourlyResponse;
import ru.vellevan.vzr.models.weather.hourly.Info;

class HourlyWeatherCallback implements Response.Listener<HourlyResponse> {

    final WeatherDetailActivity activity;

    HourlyWeatherCallback(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HourlyResponse response) {
        // Both collections are cleared so that a repeated response replaces the previous days
        // instead of adding to them.
        activity.dates.clear();
        activity.hourlyInfo.clear();

        activity.calendar.setTimeInMillis(System.currentTimeMillis());
        int todayYear = activity.calendar.get(Calendar.YEAR);
        int todayMonth = activity.calendar.get(Calendar.MONTH);
        int todayDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

        // dateParam is in milliseconds. If none of the five days matches its calendar day,
        // currentPage keeps whatever value it already had.
        activity.calendar.setTimeInMillis(activity.dateParam);

        int paramYear = activity.calendar.get(Calendar.YEAR);
        int paramMonth = activity.calendar.get(Calendar.MONTH);
        int paramDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

        for (int offset = 0; offset < 5; offset++) {
            // The calendar must be reset on every pass, because the else branch below moves it to
            // forecast timestamps.
            activity.calendar.setTimeInMillis(System.currentTimeMillis());

            // Adding days rolls over months and years.
            activity.calendar.add(Calendar.DAY_OF_MONTH, offset);

            // The key keeps the current time of day rather than midnight; for example, offset 2
            // taken at 15:40 gives a Date two days ahead at 15:40.
            Date date = activity.calendar.getTime();
            List<Info> items = new ArrayList<>();

            int year = activity.calendar.get(Calendar.YEAR);
            int month = activity.calendar.get(Calendar.MONTH);
            int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
            boolean isToday = todayYear == year && todayMonth == month && todayDay == day;

            if (isToday) {
                // Today: up to five upcoming forecasts
                for (Info info : response.list) {
                    // dt is scaled from seconds to milliseconds. Only future entries are kept, in
                    // response order, and collection stops at five, so late in the day today's
                    // list can hold entries from the next morning.
                    if (info.dt * 1000L > System.currentTimeMillis()) {
                        items.add(info);
                        if (items.size() == 5) {
                            break;
                        }
                    }
                }
            } else {
                for (Info info : response.list) {
                    long timestamp = info.dt * 1000L;

                    activity.calendar.setTimeInMillis(timestamp);

                    int infoYear = activity.calendar.get(Calendar.YEAR);
                    int infoMonth = activity.calendar.get(Calendar.MONTH);
                    int infoDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

                    // Days are compared by year, month and day in the calendar's time zone, which
                    // is the default one from Calendar.getInstance.
                    if (infoYear == year && infoMonth == month && infoDay == day) {
                        items.add(info);
                    }
                }
            }

            if (paramYear == year && paramMonth == month && paramDay == day) {
                activity.currentPage = offset;
            }

            activity.dates.add(date);
            activity.hourlyInfo.put(date, items);
        }

        // The progress bar is hidden before the pager is filled; an empty response still yields
        // five days, each with an empty list.
        activity.progressBar.setVisibility(View.GONE);

        activity.showForecast();
    }
}
