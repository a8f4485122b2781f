package com.galnelor.zeroner_pro.network.appVersion;

/**
 * status 1 or 2: a newer app version is out.
 */
public class AppMsgData {
    private int status;

    public int getStatus() {
        return status;
    }

}
