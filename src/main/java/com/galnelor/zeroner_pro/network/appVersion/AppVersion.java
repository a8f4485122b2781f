/*
 * Read-only reply holding a retCode and an AppMsgData, exposed only through getters.
 */
package com.galnelor.zeroner_pro.network.appVersion;

public class AppVersion {
    private int retCode;
    private AppMsgData data;

    public int getRetCode() {
        return retCode;
    }

    public AppMsgData getData() {
        return data;
    }

}
