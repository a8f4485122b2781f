/*
 * Holds a long uid, an int step target and a float weight target, each set through its own setter.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class GoalSend {
    private long uid;
    private int target_step;
    /**
     * target_weight is a float, so a fractional weight such as 62.5 fits, while target_step takes
     * whole numbers only.
     */
    private float target_weight;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

}
