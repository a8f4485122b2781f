/*
 * Turns the SDK's BLE broadcasts into calls on protected hooks that do nothing here, so a subclass
 * supplies the behavior. Connection changes, service discovery, found devices and characteristic
 * changes are each matched by action string, and their data is unpacked from the intent's extras
 * before the hook is called.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmenex.android_pelmenex_ble.model.WristBand;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.utils.Util;

public class BaseBleReceiver extends BroadcastReceiver {
    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for the hooks, which receive no context of their own.
        this.context = context;
        String action = intent.getAction();
        if ("com.zeroner.sdk.ble.gatt_connected".equals(action)) {
            connectStatue(true);
        } else if ("com.zeroner.sdk.ble.gatt_disconnected".equals(action)) {
            connectStatue(false);
        } else if ("com.zeroner.sdk.ble.service_discovered".equals(action)) {
            // A missing CONNECTED extra counts as false, so discovery is forwarded only when the
            // intent explicitly marks the link connected.
            boolean connected = intent.getBooleanExtra("CONNECTED", false);
            if (connected) {
                LogUtil.file("收到广播,BLE_SERVICE_DISCOVERED"
                        + ",connected : " + connected);
                this.onCharacteristicWriteData();
            }
        } else if ("com.zeroner.sdk.ble.device_found".equals(action)) {    //寻找到设备
            Bundle bundle = intent.getExtras();
            BluetoothDevice device = bundle.getParcelable("DEVICE");
            byte[] data = bundle.getByteArray("SCAN_RECORD");
            if (null != device) {
                String devName = device.getName();
                // When the device reports no name, one is derived from the scan record, with a
                // null record replaced by an empty array first.
                if (TextUtils.isEmpty(devName)) {
                    if (null == data) data = new byte[0];
                    devName = Util.isDevNameNULl(data);
                }
                WristBand wristBand = new WristBand(devName, device.getAddress());
                this.onWristBandFindNewAgreement(wristBand);
            }
        } else if ("com.zeroner.sdk.ble.characteristic_changed".equals(action)) {
            final byte[] value = intent.getByteArrayExtra("VALUE");
            // Values of three bytes or fewer are ignored. The type is the signed byte at index 2,
            // so a byte above 127 arrives negative; for example, 0x90 gives -112.
            if (null != value && value.length > 3) {
                int type = value[2];
                dataFromWristband(type, value);
            }
        }
    }

    protected void onWristBandFindNewAgreement(WristBand dev) {
    }

    protected void onCharacteristicWriteData(){}

    protected void connectStatue(boolean conn) {
    }

    protected void dataFromWristband(int type, byte[] values){}

    /**
     * Not called by onReceive.
     */
    protected void heartTotalAndCur(int total, int curr) {
    }

}
