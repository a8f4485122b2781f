/*
 * Each method returns whether its step was started; BleService only logs that flag through
 * requestProcessed and then moves to the next request.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

/**
 * The steps BleService runs for each queued BleRequest.
 */
public interface IBleRequestHandler {
    boolean connect(String address);

    boolean discoverServices(String address);

    boolean readCharacteristic(String address, BleGattCharacteristic characteristic);

    boolean characteristicNotification(String address, BleGattCharacteristic characteristic);

    boolean writeCharacteristic(String address, BleGattCharacteristic characteristic);
}
