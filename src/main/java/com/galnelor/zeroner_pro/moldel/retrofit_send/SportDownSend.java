package com.galnelor.zeroner_pro.moldel.retrofit_send;

/**
 * A download request: uid, data source (1 = band) and the first day wanted, yyyyMMdd.
 */
public class SportDownSend {
    private long uid;
    private int ds;
    private String st;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

}
