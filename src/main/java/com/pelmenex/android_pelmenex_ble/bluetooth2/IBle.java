/*
 * Operations the app calls on the BLE layer: adapter and scan state, link status, disconnect with
 * an option to close the GATT, and service lookup per device address. It also has request methods
 * for connect, read, notify, indicate, stop-notify and write on a device address and
 * characteristic.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import java.util.ArrayList;
import java.util.UUID;

public interface IBle {
    boolean adapterEnabled();

    void startScan();

    void stopScan();

    boolean isScanning();

    boolean isConnected();

    void disconnect(String address, boolean needCloseGatt);

    ArrayList<BleGattService> getServices(String address);

    BleGattService getService(String address, UUID uuid);

    boolean requestConnect(String address);

    boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic);

    boolean requestCharacteristicNotification(String address, BleGattCharacteristic characteristic);

    boolean requestIndication(String address, BleGattCharacteristic characteristic);

    boolean requestStopNotification(String address, BleGattCharacteristic characteristic);

    boolean requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String remark);

    String getBTAdapterMacAddr();
}
