/*
 * Holds two ints, app and app_platform, and two strings, model and version, set one by one through
 * their setters.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class DeviceSettingsSend {
    private int app;
    private int app_platform;
    private String model;
    /**
     * version is a String here, not an int as app_version is in CountrySend.
     */
    private String version;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(int app_platform) {
        this.app_platform = app_platform;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
