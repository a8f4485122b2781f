/*
 * A reply whose data is a list of WalkData, beside the inherited retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkData;

public class WalkDownCode extends RetCode {
    private List<WalkData> data;

    public List<WalkData> getData() {
        return data;
    }

}
