/*
 * A reply whose data is a list of SleepUpSend records, the same type SleepUpNewSend uploads.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpSend;

public class SleepDownCode extends RetCode {
    private List<SleepUpSend> data;

    public List<SleepUpSend> getData() {
        return data;
    }

}
