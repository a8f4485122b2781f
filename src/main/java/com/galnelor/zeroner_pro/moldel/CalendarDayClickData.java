/*
 * Carries one calendar-day click: the tap position (clickX, clickY) and the year, month, day and
 * week of the tapped day. Values come in through the six-argument constructor or either set
 * overload and go out only through the getters, and nothing checks them.
 */
package com.galnelor.zeroner_pro.moldel;

public class CalendarDayClickData {

    private int clickX ;
    private int clickY ;
    private int year ;
    private int month ;
    private int day ;
    private int week ;

    public CalendarDayClickData() {
    }

    public CalendarDayClickData(int clickX, int clickY,int year, int month, int day, int week) {
        this.clickX = clickX;
        this.clickY = clickY;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }

    public void set(int clickX, int clickY,int year, int month, int day, int week){
        this.clickX = clickX;
        this.clickY = clickY;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }

    /**
     * Copies every field from data one by one, so a single instance can be reused across clicks; a
     * null data throws NullPointerException.
     */
    public void set(CalendarDayClickData data){
        this.clickX = data.getClickX();
        this.clickY = data.getClickY();
        this.year = data.getYear();
        this.month = data.getMonth();
        this.day = data.getDay();
        this.week = data.getWeek();
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }
}
