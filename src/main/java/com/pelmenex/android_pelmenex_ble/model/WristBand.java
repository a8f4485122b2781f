package com.pelmenex.android_pelmenex_ble.model;

/**
 * A band found by a scan or stored as bound. Two bands are the same when their addresses match.
 */
public class WristBand {
    private String name;
    private String address;
    private String pairCode;
    private int rssi;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPairCode() {
        return pairCode;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WristBand && address != null && address.equals(((WristBand) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return "WristBand{name=" + name + ", address=" + address + "}";
    }
}
