/*
 * Goal reply read by RetrofitSportUtil for type 36; target_weight and target_step are stored only
 * when retCode is 0.
 */
package com.galnelor.zeroner_pro.network.goal;

public class GoalResp {
    private int retCode;
    private float target_weight;
    private int target_step;

    public int getRetCode() {
        return retCode;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public int getTarget_step() {
        return target_step;
    }

}
