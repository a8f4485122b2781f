/*
 * Holds one weight value tagged with a date string, with plain getters and setters; WeightUpSend
 * carries a list of them.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class WeightData {
    private String date;
    private float weight;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

}
