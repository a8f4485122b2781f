/*
 * Wraps one platform GATT characteristic so a BleRequest can carry it. The wrapped object is set
 * once in the constructor and returned as is by its getter.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleGattCharacteristic {
    private final BluetoothGattCharacteristic mGattCharacteristicA;

    public BleGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        mGattCharacteristicA = characteristic;
    }

    public BluetoothGattCharacteristic getGattCharacteristicA() {
        return mGattCharacteristicA;
    }
}
