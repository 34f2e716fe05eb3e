package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.vellevan.vzr.models.response.weather.HourlyResponse;
import ru.vellevan.vzr.models.weather.hourly.Info;

/**
 * Splits the hourly response into five day pages starting today, and picks the page for dateParam.
 */
class HourlyWeatherCallback implements Response.Listener<HourlyResponse> {

    final WeatherDetailActivity activity;

    HourlyWeatherCallback(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HourlyResponse response) {
        activity.dates.clear();
        activity.hourlyInfo.clear();

        activity.calendar.setTimeInMillis(System.currentTimeMillis());
        int todayYear = activity.calendar.get(1);
        int todayMonth = activity.calendar.get(2);
        int todayDay = activity.calendar.get(5);

        // If dateParam matches none of the five days, currentPage keeps its old value.
        activity.calendar.setTimeInMillis(activity.dateParam);

        int paramYear = activity.calendar.get(1);
        int paramMonth = activity.calendar.get(2);
        int paramDay = activity.calendar.get(5);

        for (int offset = 0; offset < 5; offset++) {
            // Reset to now on each pass, because the inner loop moves the calendar.
            activity.calendar.setTimeInMillis(System.currentTimeMillis());

            // Field 5 is DAY_OF_MONTH; adding days rolls over months and years.
            activity.calendar.add(5, offset);

            // Page dates keep the current time of day, not midnight.
            Date date = activity.calendar.getTime();
            List<Info> items = new ArrayList<>();

            int year = activity.calendar.get(1);
            int month = activity.calendar.get(2);
            int day = activity.calendar.get(5);
            boolean flag = todayYear == year && todayMonth == month && todayDay == day;

            // Today's page takes up to five forecasts later than now, which can fall after
            // midnight. Later pages take every forecast on their calendar day.
            if (flag) {
                // Today: up to five upcoming forecasts
                for (Info info : response.list) {
                    // dt is in seconds, so it is multiplied by 1000L to compare with millis.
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

                    int infoYear = activity.calendar.get(1);
                    int infoMonth = activity.calendar.get(2);
                    int infoDay = activity.calendar.get(5);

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

        // The progress bar is hidden before the pager receives the pages.
        activity.progressBar.setVisibility(View.GONE);

        activity.showForecast();
    }
}
