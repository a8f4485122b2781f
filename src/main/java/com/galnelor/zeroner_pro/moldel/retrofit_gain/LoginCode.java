/*
 * Adds a long uid to the inherited retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class LoginCode extends RetCode {
    private long uid;

    public long getUid() {
        return uid;
    }

}
