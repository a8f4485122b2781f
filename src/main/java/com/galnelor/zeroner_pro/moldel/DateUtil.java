/*
 * Wraps one Calendar in the default zone and locale. The no-argument constructor holds the moment
 * of creation, the other constructor midnight of a day, and the getters read fields back.
 */
package com.galnelor.zeroner_pro.moldel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A moment in local time; months run 1 to 12.
 */
public class DateUtil {
    private final Calendar calendar = Calendar.getInstance();

    public DateUtil() {
    }

    /** Midnight starting the given day. */
    public DateUtil(int year, int month, int day) {
        calendar.clear();
        // The Calendar is lenient by default, so month 13 of 2020 becomes January 2021.
        calendar.set(year, month - 1, day);
    }

    /** The day as yyyyMMdd. */
    public String getSyyyyMMddDate() {
        // E.g. 5 March 2021 gives "20210305".
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /** Seconds since the epoch. */
    public long getUnixTimestamp() {
        // Milliseconds are dropped by integer division.
        return calendar.getTimeInMillis() / 1000;
    }
}
