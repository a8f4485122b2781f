/*
 * Pairs a long uid with a list of HeartDownData1, the same type HeartDownCode returns, so one
 * record class serves both the upload and the reply.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownData1;

public class HeartUpSend {
    private long uid;
    private List<HeartDownData1> data;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<HeartDownData1> getData() {
        return data;
    }

    public void setData(List<HeartDownData1> data) {
        this.data = data;
    }

}
