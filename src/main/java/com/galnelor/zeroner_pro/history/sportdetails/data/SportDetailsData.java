/*
 * Holds one sport session as MySportPresenter reads it from the sport table, for the adapter to
 * show. Times run 0 to 1439; for example, 545 is 09:05.
 */
package com.galnelor.zeroner_pro.history.sportdetails.data;

/**
 * One sport session of the day; times are minutes after midnight.
 */
public class SportDetailsData {
    private final int sportType;
    private final int startTime;
    private final int endTime;
    /**
     * Kept with fractions; the adapter truncates it for display.
     */
    private final double calorie;

    public SportDetailsData(int sportType, int startTime, int endTime, double calorie) {
        this.sportType = sportType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.calorie = calorie;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public double getCalorie() {
        return calorie;
    }
}
