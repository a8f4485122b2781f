/*
 * Holds one day of walking totals; DataUtil.downloadTBWalk copies every field of it into a
 * TB_v3_walk row.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class WalkData {
    /**
     * Together with the uid, the date string is the key downloadTBWalk uses to skip days already
     * stored; record_date, a long, is copied but never compared.
     */
    private String date;
    private long record_date;
    private int step;
    private float distance;
    private float calorie;
    private String data_from;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getRecord_date() {
        return record_date;
    }

    public void setRecord_date(long record_date) {
        this.record_date = record_date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

}
