/*
 * Four UUIDs name the band's main service and its write, notify and indicate characteristics. Like
 * the descriptor below, they are built on the Bluetooth base UUID, so only the leading 16-bit part
 * differs.
 */
package com.pelmenex.android_pelmenex_ble.common;

import java.util.UUID;

/**
 * The band's GATT layout and the library's debug switches.
 */
public class Constants {
    public static final UUID BAND_SERVICE_MAIN_NEW = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_WRITE = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_NOTIFY = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");
    public static final UUID BAND_CHARACTERISTIC_NEW_INDICATE = UUID.fromString("0000ff23-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor. */
    public static final UUID BAND_DES_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID HID_CHARACTERISTIC_UUID = UUID.fromString("00002a4d-0000-1000-8000-00805f9b34fb");

    /**
     * Static mutable switches shared process-wide; they start false and any code can change them
     * at run time.
     */
    public static class Debug {
        public static boolean DEBUG = false;
        public static boolean flag = false;
        public static boolean LOG_FLAG = false;
    }
}
