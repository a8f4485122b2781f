/*
 * One hour of a user's heart rate as a LitePal row, dated by year, month, day and hour. The
 * readings are packed into detail_data as a JSON string, which this class stores but never parses.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One hour of heart rate (0x53); detail_data is a JSON array of twelve five-minute averages, 0
 * where none was measured.
 */
public class TB_v3_heartRate_hours extends DataSupport {
    private long uid;
    private String data_from;
    private int _uploaded;
    private int year;
    private int month;
    private int day;
    private int hour;
    /**
     * Slot i of the twelve starts at minute 5 * i, so slot 3 covers minutes 15 to 19. A 0 in a
     * slot means no reading, not a rate of zero.
     */
    private String detail_data;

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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

}
