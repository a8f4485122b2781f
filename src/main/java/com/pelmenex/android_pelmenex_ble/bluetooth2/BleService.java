/*
 * Creates an AndroidBle in onCreate and hands it out through getBle. Its ble* callbacks either
 * send a local broadcast or only write a log line. Scan, connection, discovery and
 * characteristic-change callbacks each send one of the action strings below, with extras such as
 * DEVICE, SCAN_RECORD, CONNECTED or VALUE. Requests join a FIFO list through addBleRequest, and
 * processNextRequest runs them one after another on the calling thread, sending each by type to an
 * AndroidBle handler method.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.common.Constants;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Bound service that owns the AndroidBle instance and turns its callbacks into local broadcasts
 * for BaseBleReceiver.
 */
public class BleService extends Service {
    public static final String BLE_GATT_CONNECTED = "com.zeroner.sdk.ble.gatt_connected";
    public static final String BLE_GATT_DISCONNECTED = "com.zeroner.sdk.ble.gatt_disconnected";
    public static final String BLE_SERVICE_DISCOVERED = "com.zeroner.sdk.ble.service_discovered";
    public static final String BLE_DEVICE_FOUND = "com.zeroner.sdk.ble.device_found";
    public static final String BLE_CHARACTERISTIC_CHANGED = "com.zeroner.sdk.ble.characteristic_changed";
    public static final String ACTION_RECONNECT = "com.zeroner_pro.sdk.ble.ACTION_RECONNECT";
    /**
     * Same descriptor UUID as Constants.BAND_DES_UUID.
     */
    public static final UUID DESC_CCC = Constants.BAND_DES_UUID;

    /**
     * Returned by every onBind call; getService gives back this very object, a pattern that works
     * only for clients in the same process.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Assigned in onCreate; getBle returns null before that.
     */
    private AndroidBle mBle;
    /**
     * Pending requests in arrival order, guarded by synchronizing on the list itself.
     */
    private final LinkedList<BleRequest> mRequestQueue = new LinkedList<>();
    /**
     * The request being dispatched, or null. It is claimed inside the queue lock and cleared once
     * the handler call returns.
     */
    private BleRequest mCurrentRequest;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBle = new AndroidBle(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public IBle getBle() {
        return mBle;
    }

    /** A new filter on every call, since callers add their own actions to it. */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLE_GATT_CONNECTED);
        filter.addAction(BLE_GATT_DISCONNECTED);
        filter.addAction(BLE_SERVICE_DISCOVERED);
        filter.addAction(BLE_DEVICE_FOUND);
        filter.addAction(BLE_CHARACTERISTIC_CHANGED);
        filter.addAction(ACTION_RECONNECT);
        return filter;
    }

    /**
     * LocalBroadcastManager delivers only within this app's process, so receivers must register
     * through it, for example with getIntentFilter().
     */
    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void bleNotSupported() {
        LogUtil.writeBleUpData2SD("BLE not supported");
    }

    public void bleNoBtAdapter() {
        LogUtil.writeBleUpData2SD("no Bluetooth adapter");
    }

    /**
     * rssi and source are not forwarded; receivers get only the device and the raw scan record.
     */
    public void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        send(new Intent(BLE_DEVICE_FOUND).putExtra("DEVICE", device).putExtra("SCAN_RECORD", scanRecord));
    }

    /**
     * Sent with no extras, so receivers cannot tell from the intent which device connected.
     */
    public void bleGattConnected(BluetoothDevice device) {
        send(new Intent(BLE_GATT_CONNECTED));
    }

    public void bleGattDisConnected(String address) {
        send(new Intent(BLE_GATT_DISCONNECTED));
    }

    public void bleConnectError257(String address) {
        LogUtil.writeBleUpData2SD("connect error 257 " + address);
    }

    public void bleConnectError133(String address) {
        LogUtil.writeBleUpData2SD("connect error 133 " + address);
    }

    public void autoReconnecting(String address) {
        send(new Intent(ACTION_RECONNECT));
    }

    public void bleServiceDiscovered(String address, boolean connected) {
        send(new Intent(BLE_SERVICE_DISCOVERED).putExtra("CONNECTED", connected));
    }

    /**
     * Only the value goes out; address and uuid are dropped.
     */
    public void bleCharacteristicChanged(String address, String uuid, byte[] value) {
        send(new Intent(BLE_CHARACTERISTIC_CHANGED).putExtra("VALUE", value));
    }

    /**
     * Read and write results are only logged; no broadcast is sent for them.
     */
    public void bleCharacteristicRead(String address, String uuid, int status, byte[] value) {
        LogUtil.d("read " + uuid + " status " + status);
    }

    public void bleCharacteristicWrite(String address, String uuid, int status, byte[] value) {
        LogUtil.d("write " + uuid + " status " + status);
    }

    /**
     * Adds the request under the lock, then tries to dispatch at once on the caller's thread.
     */
    public void addBleRequest(BleRequest request) {
        synchronized (mRequestQueue) {
            mRequestQueue.add(request);
        }
        // Returns straight away if a dispatch is already in progress, because mCurrentRequest is
        // then non-null.
        processNextRequest();
    }

    public BleRequest getCurrentRequest() {
        return mCurrentRequest;
    }

    /**
     * Receives the handler's started flag after each dispatch and only logs it.
     */
    public void requestProcessed(String address, BleRequest.RequestType type, boolean success) {
        LogUtil.d("request " + type + " " + address + " success " + success);
    }

    /** Runs queued requests one at a time; getCurrentRequest() names the one being run. */
    private void processNextRequest() {
        // Each pass takes one request under the lock, dispatches it, clears mCurrentRequest and
        // loops. The loop ends when the queue is empty or another dispatch holds mCurrentRequest.
        while (true) {
            synchronized (mRequestQueue) {
                if (mCurrentRequest != null || mRequestQueue.isEmpty()) return;
                // The null check and the claim share one lock, so only a caller that finds no
                // current request takes the head.
                mCurrentRequest = mRequestQueue.remove();
            }
            BleRequest request = mCurrentRequest;
            boolean started;
            // CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION and
            // CHARACTERISTIC_STOP_NOTIFICATION all fall to default and go to
            // characteristicNotification.
            switch (request.type) {
                case CONNECT_GATT:
                    started = mBle.connect(request.address);
                    break;
                case DISCOVER_SERVICE:
                    started = mBle.discoverServices(request.address);
                    break;
                case READ_CHARACTERISTIC:
                    started = mBle.readCharacteristic(request.address, request.characteristic);
                    break;
                case WRITE_CHARACTERISTIC:
                    started = mBle.writeCharacteristic(request.address, request.characteristic);
                    break;
                default:
                    started = mBle.characteristicNotification(request.address, request.characteristic);
                    break;
            }
            // Cleared as soon as the handler returns, without waiting for a GATT callback. For
            // example, CONNECT_GATT and DISCOVER_SERVICE queued together are handed over back to
            // back.
            mCurrentRequest = null;
            requestProcessed(request.address, request.type, started);
        }
    }
}
