/*
 * A reminder stored as a LitePal row, its moment split into separate year, month, day, hour and
 * minute ints instead of one timestamp, with plain accessors.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * A reminder the band shows at its time; month runs 1 to 12.
 */
public class TB_schedule extends DataSupport {
    private long uid;
    private String title;
    private int year;
    /**
     * java.util.Calendar.MONTH counts from 0, so values moved to or from a Calendar need plus or
     * minus one. March is 3 here and 2 in Calendar.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

}
