/*
 * Holds a model, brand and sdk_version string, a country string, a long uid and two ints, app and
 * app_version, each with a plain getter and setter.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class CountrySend {
    private String model;
    private String brand;
    private String sdk_version;
    private String country;
    /**
     * uid defaults to 0 until setUid is called, so a body built without that call carries 0.
     */
    private long uid;
    private int app;
    /**
     * app_version is an int while sdk_version is a String, so the two must be set in different
     * forms.
     */
    private int app_version;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

}
