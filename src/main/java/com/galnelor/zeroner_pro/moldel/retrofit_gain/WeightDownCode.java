/*
 * A reply whose data is a list of WeightData, beside the inherited retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WeightData;

public class WeightDownCode extends RetCode {
    private List<WeightData> data;

    public List<WeightData> getData() {
        return data;
    }

}
