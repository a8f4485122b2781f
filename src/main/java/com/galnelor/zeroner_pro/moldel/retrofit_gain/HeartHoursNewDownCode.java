/*
 * A reply whose data is a list of HeartHoursData, the same per-hour type that HeartHoursSend
 * uploads.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursData;

public class HeartHoursNewDownCode extends RetCode {
    private List<HeartHoursData> data;

    public List<HeartHoursData> getData() {
        return data;
    }

}
