/*
 * Same shape as LoginCode: a long uid beside retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class RegisterCode extends RetCode {
    private long uid;

    public long getUid() {
        return uid;
    }

}
