/*
 * One sleep segment as a LitePal row: its date, its start and end minute and an activity code. It
 * also holds the owning uid, the source and an _uploaded marker, with plain accessors only.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One sleep segment from a 0x28 frame, dated by the day it starts; times are minutes after midnight
 * and activity is 3 deep, 4 light, 5 awake.
 */
public class TB_v3_sleep_data extends DataSupport {
    private long uid;
    private String data_from;
    private int _uploaded;
    private int year;
    private int month;
    private int day;
    private int start_time;
    /**
     * With the row dated by its start day, a segment from 23:30 to 01:00 is stored as 1410 to 60.
     * Its end_time is then smaller than its start_time, and its length is 60 + 1440 - 1410 = 90
     * minutes.
     */
    private int end_time;
    /**
     * Only 3, 4 and 5 have a stated meaning; the setter accepts any int.
     */
    private int activity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public int get_uploaded() {
        return _uploaded;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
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

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

}
