/*
 * Holds one span: a calendar day as year, month and day, int start_time and end_time, an int
 * activity value and a data_from source string. SleepUpNewSend uploads lists of it and
 * SleepDownCode returns them.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class SleepUpSend {
    private int year;
    private int month;
    private int day;
    private int start_time;
    private int end_time;
    /**
     * activity is a bare int whose meaning is not defined in this class; any value is accepted.
     */
    private int activity;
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

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
