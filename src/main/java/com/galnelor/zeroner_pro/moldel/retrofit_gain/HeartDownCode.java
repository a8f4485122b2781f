/*
 * A reply whose data is a list of HeartDownData1 heart-rate summaries.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;

public class HeartDownCode extends RetCode {
    private List<HeartDownData1> data;

    public List<HeartDownData1> getData() {
        return data;
    }

}
