/*
 * Wraps one platform GATT service in a final field set by the constructor.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import android.bluetooth.BluetoothGattService;

public class BleGattService {
    private final BluetoothGattService mGattServiceA;

    public BleGattService(BluetoothGattService service) {
        mGattServiceA = service;
    }
}
