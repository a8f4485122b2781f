/*
 * Pairs a user id with a list of WalkData days as one request body; setData keeps the given list
 * itself, not a copy.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;

public class WalkUpSend {
    private long uid;
    private List<WalkData> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<WalkData> getData() {
        return data;
    }

    public void setData(List<WalkData> data) {
        this.data = data;
    }

}
