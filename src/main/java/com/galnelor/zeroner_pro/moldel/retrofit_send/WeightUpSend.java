/*
 * Pairs a user id with a list of WeightData entries as a request body; setData keeps the list
 * reference, so later changes to that list show through.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;

public class WeightUpSend {
    private long uid;
    private List<WeightData> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<WeightData> getData() {
        return data;
    }

    public void setData(List<WeightData> data) {
        this.data = data;
    }

}
