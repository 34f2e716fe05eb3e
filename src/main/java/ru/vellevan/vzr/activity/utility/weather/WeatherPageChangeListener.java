/*
 * Picks the single forecast to show in the detail header when the pager moves to a page, then
 * passes it to bindHourlyInfo with that page's date. For today it prefers the first entry later
 * than the current time of day. For other days it prefers entries between 12:00 and 17:59. It uses
 * the activity's shared calendar and resets it before every read.
 */
package ru.vellevan.vzr.activity.utility.weather;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.vellevan.vzr.models.weather.hourly.Info;
import ru.vellevan.travel.view.PageSelectionListener;

class WeatherPageChangeListener implements PageSelectionListener {

    final WeatherDetailActivity activity;

    WeatherPageChangeListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int position) {
        activity.calendar.setTimeInMillis(System.currentTimeMillis());

        int todayYear = activity.calendar.get(Calendar.YEAR);
        int todayMonth = activity.calendar.get(Calendar.MONTH);
        int todayDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        int todayHour = activity.calendar.get(Calendar.HOUR_OF_DAY);
        int todayMinute = activity.calendar.get(Calendar.MINUTE);

        // The position must be a valid index into dates, and the same Date object is used as the
        // hourlyInfo key.
        Date date = activity.dates.get(position);

        activity.calendar.setTime(date);

        int dateYear = activity.calendar.get(Calendar.YEAR);
        int dateMonth = activity.calendar.get(Calendar.MONTH);
        int dateDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        List<Info> infos = activity.hourlyInfo.get(date);
        Info info = null;
        boolean isToday = todayYear == dateYear && todayMonth == dateMonth && todayDay == dateDay;

        if (isToday) {
            // Today: the first forecast after the current time
            Iterator<Info> iterator = infos.iterator();

            while (iterator.hasNext()) {
                Info hi = iterator.next();
                long timestamp = hi.dt * 1000L;

                activity.calendar.setTimeInMillis(timestamp);

                int hourVal = activity.calendar.get(Calendar.HOUR_OF_DAY);
                int minuteVal = activity.calendar.get(Calendar.MINUTE);

                // Only hour and minute are compared, not the day. At 22:30, a list holding
                // next-day entries at 00:00 and 03:00 matches nothing, so the fallback below takes
                // the first entry.
                if (hourVal > todayHour || (hourVal == todayHour && minuteVal > todayMinute)) {
                    info = hi;
                    break;
                }
            }

            if (info == null && !infos.isEmpty()) {
                info = infos.get(0);
            }
        } else {
            // Other days: the earliest afternoon forecast, else the latest morning one
            for (int i = infos.size() - 1; i >= 0; i--) {
                Info hi = infos.get(i);
                long timestamp = hi.dt * 1000L;
                activity.calendar.setTimeInMillis(timestamp);

                int hourVal = activity.calendar.get(Calendar.HOUR_OF_DAY);

                if (hourVal < 12 || hourVal >= 18) {
                    if (hourVal < 12) {
                        if (info == null) {
                            info = hi;
                        }
                        break;
                    }
                } else {
                    info = hi;
                }
            }

            // A day with only entries at 18:00 or later gets its last one, for example 21 from the
            // list 18, 21.
            if (info == null && !infos.isEmpty()) {
                info = infos.get(infos.size() - 1);
            }
        }

        // A day with no entries binds nothing, so the header keeps the previous page's values.
        if (info != null) {
            activity.bindHourlyInfo(info, date, isToday);
        }
    }
}
