/*
 * Day-level date helpers built on Joda-Time: counting calendar days between two dates, listing
 * every day in a range, and strictly parsing "dd.MM.yyyy" text.
 */
package ru.vellevan.vzr.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date utilities
 */
public class DateUtils {
    /**
     * Both ends are included: the 1st to the 3rd gives difference 2 and three dates, each at the
     * start of its day; a to earlier than from gives an empty list.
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
        // Times of day are dropped first, so 23:59 and 00:01 the next day count as 1 day apart, in
        // the default time zone.
        org.joda.time.Days value = org.joda.time.Days.daysBetween(dateFrom.toLocalDate(), dateTo.toLocalDate());
        return value.getDays();
    }

    /**
     * A complete "dd.MM.yyyy" text that names a real day, or null.
     */
    public static Date parseDay(String text) {
        // text must be non-null; any text not exactly ten characters long, such as "1.2.1990", is
        // rejected before parsing.
        if (text.length() != "xx.xx.xxxx".length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        // Not lenient, so "31.02.1990" is rejected instead of rolling over into March.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
