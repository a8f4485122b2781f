/*
 * Pairs a long uid with a list of SportData; setData stores the given list reference, not a copy,
 * so later edits to that list show through getData.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;

public class SportUpSend {
    private long uid;
    private List<SportData> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SportData> getData() {
        return data;
    }

    public void setData(List<SportData> data) {
        this.data = data;
    }

}
