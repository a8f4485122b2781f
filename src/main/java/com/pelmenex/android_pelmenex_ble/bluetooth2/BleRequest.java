/*
 * One operation queued in BleService, naming its type and the target device address, plus the
 * characteristic and an optional remark for characteristic operations.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

public class BleRequest {
    public enum RequestType {
        CONNECT_GATT, DISCOVER_SERVICE, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC,
        CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION, CHARACTERISTIC_STOP_NOTIFICATION
    }

    public RequestType type;
    public String address;
    public BleGattCharacteristic characteristic;
    public String remark;

    /**
     * The shorter constructors pass null for the characteristic and remark they leave out.
     */
    public BleRequest(RequestType type, String address) {
        this(type, address, null, null);
    }

    public BleRequest(RequestType type, String address, BleGattCharacteristic characteristic) {
        this(type, address, characteristic, null);
    }

    public BleRequest(RequestType type, String address, BleGattCharacteristic characteristic, String remark) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.remark = remark;
    }
}
