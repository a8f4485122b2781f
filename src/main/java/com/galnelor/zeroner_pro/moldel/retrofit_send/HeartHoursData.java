/*
 * Holds one hour of heart data: year, month, day and hour as ints, a detail_data string and a
 * data_from source string. HeartHoursSend uploads lists of it and HeartHoursNewDownCode returns
 * them.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class HeartHoursData {
    private int year;
    private int month;
    private int day;
    private int hour;
    /**
     * detail_data is an opaque string here; this class neither parses nor checks its contents.
     */
    private String detail_data;
    private String data_from;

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

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
