/*
 * Plain stand-in for Google Fit's Value (not served here).
 */
package com.google.android.gms.fitness.data;

public class Value {
    private float value;

    public void setInt(int value) {
        this.value = value;
    }

    public void setFloat(float value) {
        this.value = value;
    }
}
