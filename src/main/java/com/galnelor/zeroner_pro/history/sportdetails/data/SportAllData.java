/*
 * Carries one day's sport figures from MySportPresenter to the view in a single call. The fields
 * are final, but the array and list are kept by reference.
 */
package com.galnelor.zeroner_pro.history.sportdetails.data;

import java.util.List;

/**
 * A day's sport: steps, metres, kilocalories, calories per hour and the sessions.
 */
public class SportAllData {
    private final int steps;
    private final double distance;
    private final int calorie;
    /**
     * Calories for each hour of the day. MySportPresenter fills 24 entries, indexed by the hour a
     * session starts.
     */
    private final float[] caloreis;
    private final List<SportDetailsData> detailsDatas;

    public SportAllData(int steps, double distance, int calorie, float[] caloreis, List<SportDetailsData> detailsDatas) {
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
        this.caloreis = caloreis;
        this.detailsDatas = detailsDatas;
    }

    public int getSteps() {
        return steps;
    }

    public double getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    /**
     * Returns the array itself, so writes to it are seen by every holder.
     */
    public float[] getCaloreis() {
        return caloreis;
    }

    public List<SportDetailsData> getDetailsDatas() {
        return detailsDatas;
    }
}
