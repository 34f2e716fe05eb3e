package ru.vellevan.vzr.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Date utilities
 */
public class DateUtils {
    /**
     * One date per day, both ends included: a difference of 2 gives 3 dates, equal dates give one,
     * a negative difference gives none.
     */
    public static List<Date> getDatesBetween(Date from, Date to) {
        org.joda.time.LocalDate dateTime = new org.joda.time.LocalDate(from);
        List<Date> res = new ArrayList<>();
        int difference = DateUtils.daysBetween(from, to);
        for (int i = 0; i <= difference; i++) {
            res.add(dateTime.withFieldAdded(org.joda.time.DurationFieldType.days(), i).toDateTimeAtStartOfDay().toDate());
        }

        return res;
    }

    public static int daysBetween(Date from, Date to) {
        org.joda.time.DateTime dateFrom = new org.joda.time.DateTime(from.getTime());
        org.joda.time.DateTime dateTo = new org.joda.time.DateTime(to.getTime());
        org.joda.time.Days value = org.joda.time.Days.daysBetween(dateFrom.toLocalDate(), dateTo.toLocalDate());
        return value.getDays();
    }
}
