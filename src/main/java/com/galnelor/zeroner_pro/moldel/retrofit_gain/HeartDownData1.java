/*
 * Holds one heart-rate summary: a calendar day as year, month and day, a start and end time as
 * ints, average, maximum and minimum beats per minute, and a data_from source string. The same
 * class is the element type of both HeartDownCode's reply list and HeartUpSend's upload list, so a
 * change to its fields affects both directions.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class HeartDownData1 {
    private int year;
    private int month;
    private int day;
    /**
     * The setters accept any int, so this class enforces no range and no order between start_time
     * and end_time.
     */
    private int start_time;
    private int end_time;
    private int avg_bpm;
    private int max_bpm;
    private int min_bpm;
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

    public int getAvg_bpm() {
        return avg_bpm;
    }

    public void setAvg_bpm(int avg_bpm) {
        this.avg_bpm = avg_bpm;
    }

    public int getMax_bpm() {
        return max_bpm;
    }

    public void setMax_bpm(int max_bpm) {
        this.max_bpm = max_bpm;
    }

    public int getMin_bpm() {
        return min_bpm;
    }

    public void setMin_bpm(int min_bpm) {
        this.min_bpm = min_bpm;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
