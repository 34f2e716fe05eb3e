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
        org.b.a.r dateTime = new org.b.a.r(from);
        List<Date> res = new ArrayList<>();
        int difference = DateUtils.daysBetween(from, to);
        for (int i = 0; i <= difference; i++) {
            res.add(dateTime.a(org.b.a.m.f(), i).d().i());
        }

        return res;
    }

    public static int daysBetween(Date from, Date to) {
        org.b.a.b_2 dateFrom = new org.b.a.b_2(from.getTime());
        org.b.a.b_2 dateTo = new org.b.a.b_2(to.getTime());
        org.b.a.k value = org.b.a.k.a(dateFrom.d_(), dateTo.d_());
        return value.c();
    }
}
