/*
 * Pairs a long uid with a list of HeartHoursData; setData stores the given list reference, not a
 * copy, so later changes to that list show through getData.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;

public class HeartHoursSend {
    private long uid;
    private List<HeartHoursData> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<HeartHoursData> getData() {
        return data;
    }

    public void setData(List<HeartHoursData> data) {
        this.data = data;
    }

}
