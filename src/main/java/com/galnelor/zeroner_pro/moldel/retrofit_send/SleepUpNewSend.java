/*
 * Pairs a long uid with a list of SleepUpSend; setData keeps the caller's list itself, not a copy,
 * so later edits to it show through getData.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;

public class SleepUpNewSend {
    private long uid;
    private List<SleepUpSend> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SleepUpSend> getData() {
        return data;
    }

    public void setData(List<SleepUpSend> data) {
        this.data = data;
    }

}
