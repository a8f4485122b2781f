package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * The band's device information (frame 0x00) has arrived: its model and firmware version.
 */
public class EventDeviceInformation {
    private final String model;
    private final String deviceCode;

    public EventDeviceInformation(String model, String deviceCode) {
        this.model = model;
        this.deviceCode = deviceCode;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
