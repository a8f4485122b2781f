/*
 * One sport session as a LitePal row, with its time held twice. One form is the date split into
 * year, month and day plus a start and end minute of the day. The other is the start_uxtime and
 * end_uxtime pair. Calorie, sport_type and a JSON detail_data string complete the row, and the
 * class does not keep any of these consistent with the others.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * One sport session; start_time and end_time are minutes after local midnight, detail_data is
 * {"activity":..,"count":..,"distance":..,"step":..}.
 */
public class TB_v3_sport_data extends DataSupport {
    private long uid;
    private int sport_type;
    private int _uploaded;
    private int year;
    private int month;
    private int day;
    private double calorie;
    /**
     * A session from 18:05 to 18:50 is stored as 1085 to 1130, which is 45 minutes.
     */
    private int start_time;
    private int end_time;
    private String data_from;
    /**
     * Stored as plain text; readers must parse the JSON to get step, distance and the other keys.
     */
    private String detail_data;
    /**
     * Unlike the local minute-of-day pair, this pair is absolute, so it can order sessions across
     * days. Its unit is set by the code that writes it.
     */
    private long start_uxtime;
    private long end_uxtime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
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

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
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

}
