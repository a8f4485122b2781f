package com.galnelor.zeroner_pro.moldel;

import com.google.gson.Gson;

/**
 * The day's sport totals as UserConfig keeps them.
 */
public class DailySport {
    private int step;
    private float distance;
    private float calorie;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
