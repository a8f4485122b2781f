/*
 * Immutable holder of three totals: every field is final and set once by the constructor, so a
 * value read from it never changes after construction.
 */
package com.galnelor.zeroner_pro.moldel.version_3;

/**
 * Today's totals from frame 0x29: steps, metres and kilocalories.
 */
public class CurrData_0x29 {
    private final int step;
    private final int distance;
    private final int calorie;

    public CurrData_0x29(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
