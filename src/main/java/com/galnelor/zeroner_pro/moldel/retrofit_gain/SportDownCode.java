/*
 * A reply whose data is a list of SportData, the same type SportUpSend uploads.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportData;

public class SportDownCode extends RetCode {
    private List<SportData> data;

    public List<SportData> getData() {
        return data;
    }

}
