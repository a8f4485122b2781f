/*
 * A reply whose data is one UserInfoUpdateSend object, beside retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;

public class UserInfoDownCode extends RetCode {
    private UserInfoUpdateSend data;

    public UserInfoUpdateSend getData() {
        return data;
    }

}
