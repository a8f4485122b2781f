/*
 * Holds one activity record: a calendar day, an int sport_type, a double calorie amount, start and
 * end times in two forms, and detail_data and data_from strings. SportUpSend uploads lists of it
 * and SportDownCode returns them.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class SportData {
    private int year;
    private int month;
    private int day;
    private int sport_type;
    /**
     * calorie is a double, unlike the int fields around it, so fractional values are kept as
     * given.
     */
    private double calorie;
    /**
     * start_time and end_time are ints while start_uxtime and end_uxtime are longs; the class does
     * not keep the two pairs consistent, so each pair must be set on its own.
     */
    private int start_time;
    private int end_time;
    private long start_uxtime;
    private long end_uxtime;
    /**
     * detail_data is stored as an unparsed string.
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

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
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

    public long getStart_uxtime() {
        return start_uxtime;
    }

    public void setStart_uxtime(long start_uxtime) {
        this.start_uxtime = start_uxtime;
    }

    public long getEnd_uxtime() {
        return end_uxtime;
    }

    public void setEnd_uxtime(long end_uxtime) {
        this.end_uxtime = end_uxtime;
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
