/*
 * Scans for a BLE wristband, keeps one GATT link to it, and exchanges framed byte packets with it.
 * Connecting starts in connect(), which posts a connect attempt on the main-thread handler. The
 * attempt arms a 20 s timeout and opens GATT with mGattCallback. After a link comes up, services
 * are discovered 2 s later; notifications are enabled on the main service's characteristics,
 * discovery is reported, and the background task manager is woken. Incoming notification packets
 * are joined into whole frames through dataLength, isDataOver and datas before parseData handles
 * them. Outgoing packets go through writeCharacteristicNewAPI, and each write callback removes the
 * current task so the manager can send the next one.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.ITask;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.pelmenex.android_pelmenex_ble.common.Constants;
import com.pelmenex.android_pelmenex_ble.model.DateUtil;
import com.pelmenex.android_pelmenex_ble.model.WristBand;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as both the direct GATT layer and the request handler. The request* methods only queue a
 * BleRequest on the service; the plain methods act on the stored BluetoothGatt right away.
 */
public class AndroidBle implements IBle,IBleRequestHandler {

    protected static final String TAG = "pelmenex";
    /**
     * Scan length in milliseconds; startScan schedules mStopScanRunnable this long after the scan
     * starts.
     */
    private static final long SCAN_PERIOD = 10000;
    private static final long CONNECT_TIME_OUT = 5000;
    /**
     * Stays null when the device lacks the BLE feature or has no adapter; adapterEnabled and
     * getBTAdapterMacAddr check for that.
     */
    private BluetoothAdapter mBtAdapter;
    private BleService mService;
    private boolean mIsScanning;
    /**
     * Open GATT links keyed by device address. connect(address) adds an entry, and
     * disconnect(address, ...) removes it or a failed connectGatt does. Most lookups use the
     * wristband's address.
     */
    private Map<String, BluetoothGatt> mBluetoothGatts;
    /**
     * Bound to the main looper, so every posted runnable, timeout and retry here runs on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ProcessDataImpl mProcessData;
    private WristBand mWristBand;
    /**
     * Set at the start of connect(address). Cleared after a successful discovery, by disconnect,
     * by the timeouts, by a failed attempt or by unbindDevice; while set, connect() posts no new
     * attempt.
     */
    private boolean mIsConnecting;
    /**
     * Set by disconnect(address, ...) and cleared only when a posted close runs.
     */
    private boolean mIsDisconnecting;
    private boolean mIsConnected;
    /**
     * Attempt counter shared by connect(address), which increments it, and mReconnectRunnable,
     * which stops retrying once it reaches 3. It is reset when the write characteristic is found.
     */
    private int mConnectTime;
    /**
     * Failed writes since the last connect(address). writeCharacteristicNewAPI disconnects when it
     * reaches 10.
     */
    private int mWriteErrorCount;
    /**
     * When false, reconnect() drops mWristBand rather than scheduling another attempt.
     */
    private boolean isNeedReconnect;
    /**
     * Characteristics of the main band service, filled in by onServicesDiscovered and set to null
     * by disconnect. isConnected and getCharacteristic depend on it.
     */
    private List<BluetoothGattCharacteristic> characteristics;
    private List<BluetoothGattCharacteristic> characteristicsHid;

    public Map<String, BluetoothGatt> getBluetoothGatts() {
        return mBluetoothGatts;
    }

    public boolean isNeedReconnect() {
        return isNeedReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        isNeedReconnect = needReconnect;
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    public WristBand getWristBand() {
        return mWristBand;
    }

    public void setWristBand(WristBand wristBand) {
        mWristBand = wristBand;
    }

    /**
     * Without the BLE system feature, this only reports the lack. In that case instance,
     * mBtAdapter, mBluetoothGatts and mProcessData stay unset.
     */
    public AndroidBle(BleService service) {
        mService = service;
        if (!mService.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            mService.bleNotSupported();
        } else {
            // The static instance is published only on BLE-capable devices, before the adapter
            // check. A missing adapter is reported, but the object is still built.
            instance = this;
            final BluetoothManager bluetoothManager = (BluetoothManager) mService
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            mBtAdapter = bluetoothManager.getAdapter();
            if (mBtAdapter == null) {
                mService.bleNoBtAdapter();
            }
            mBluetoothGatts = new HashMap<String, BluetoothGatt>();
            mProcessData = new ProcessDataImpl();
        }
    }

    /**
     * Reset by startScan and raised once per scan result.
     */
    private long scanCount = 0;

    /**
     * Forwards each advertisement to the service unchanged, with 0 as the last argument.
     */
    private LeScanCallback mLeScanCallback = new LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            scanCount++;
            mService.bleDeviceFound(device, rssi, scanRecord, 0);
        }
    };

    /**
     * These callbacks come from the system Bluetooth stack. Work that closes a GATT or retries is
     * posted to mHandler so it runs on the main thread.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Counts discovery retries for the current link. It is reset on each connect and on a
        // successful discovery.
        private int mDiscoverServiceCount;

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt,
                                            int status, final int newState) {
            String address = gatt.getDevice().getAddress();
            // Any state report cancels the 20 s no-callback timeout armed in connect(address).
            mHandler.removeCallbacks(mTimeoutRunnable);
            LogUtil.writeBleUpData2SD("onConnectionStateChange " + address
                    + " status " + status + " newState " + newState);
            // A failed status ends the link whatever newState says. The GATT is removed from the
            // map without closing (false), then its cache is refreshed and it is closed on the
            // main thread.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mIsConnected=false;
                disconnect(address, false);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshDeviceCache(gatt);
                        gatt.close();
                        mIsDisconnecting = false;
                    }
                });
                mService.bleGattDisConnected(address);
                // Only these two statuses skip the automatic reconnect. For them the matching error
                // callback is reported instead.
                if (status != 257 && status != 133) {
                    reconnect();
                } else if (status == 257) {
                    mService.bleConnectError257(address);
                } else {
                    mService.bleConnectError133(address);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (getWristBand() != null) {
                    LogUtil.writeBleUpData2SD("现在连接的设备为: "
                            + getWristBand().getName());
                }
                mHandler.removeCallbacks(mReconnectRunnable);
                mService.bleGattConnected(gatt.getDevice());
                mDiscoverServiceCount = 0;
                mIsConnected=true;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.postDelayed(mDiscoverServiceTimeoutRunnable,
                                20 * 1000);
                        boolean ret = gatt.discoverServices();
                        LogUtil.writeBleUpData2SD("discoverServices : " + ret);
                    }
                }, 2000);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mIsConnected = false;
                mService.bleGattDisConnected(address);
                disconnect(address, false);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        refreshDeviceCache(gatt);
                        gatt.close();
                        mIsDisconnecting = false;
                    }
                });
                reconnect();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            mHandler.removeCallbacks(mDiscoverServiceTimeoutRunnable);
            String address = gatt.getDevice().getAddress();
            LogUtil.writeBleUpData2SD("onServicesDiscovered " + address
                    + " status " + status);
            // A failed discovery is retried every 2 s. The count is tested before it is increased,
            // so from 0 the retries run with counts 0 through 5, and the seventh failure
            // disconnects. Each failure is also reported to the service as an unprocessed request.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mDiscoverServiceCount > 5) {
                            disconnect();
                        } else {
                            mDiscoverServiceCount++;
                            gatt.discoverServices();
                        }
                    }
                }, 2000);
                mService.requestProcessed(address,
                        BleRequest.RequestType.DISCOVER_SERVICE,
                        false);
            } else {
                // Only the service matching BAND_SERVICE_MAIN_NEW is used. If none matches,
                // characteristics is left as it was and nothing further happens on this link.
                mDiscoverServiceCount = 0;
                mIsConnecting = false;
                List<BluetoothGattService> gattService = gatt.getServices();
                for (BluetoothGattService mBluetoothGattService : gattService) {
                    if (mBluetoothGattService.getUuid().equals(Constants.BAND_SERVICE_MAIN_NEW)) {// 新
                        LogUtil.i("======================="
                                + "走新协议" + "============================="
                                + mBluetoothGattService.getUuid());
                        characteristics = mBluetoothGattService.getCharacteristics();
                        Log.e("characteristics", characteristics.size() + "");
                        searchCharactericByUUid();
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         final BluetoothGattCharacteristic characteristic, int status) {
            String address = gatt.getDevice().getAddress();
            LogUtil.d(TAG, "onCharacteristicRead " + address + " status "
                    + status);
            // A failed read is reported as an unprocessed READ_CHARACTERISTIC request; a
            // successful read forwards the value with its UUID.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mService.requestProcessed(address,
                        BleRequest.RequestType.READ_CHARACTERISTIC,
                        false);
            } else {
                mService.bleCharacteristicRead(gatt.getDevice().getAddress(),
                        characteristic.getUuid().toString(), status,
                        characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            String address = gatt.getDevice().getAddress();
            LogUtil.d(TAG, "onCharacteristicChanged " + address
            );
            // Only packets from the band's notify or indicate characteristic are reassembled.
            // Other characteristics are ignored.
            if (Constants.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic
                    .getUuid())
                    || Constants.BAND_CHARACTERISTIC_NEW_INDICATE
                    .equals(characteristic.getUuid())) {

                byte[] datas = characteristic.getValue();
                // Empty packets are dropped and leave the reassembly state as it was.
                if (datas == null || datas.length == 0) {
                    return;
                }
                LogUtil.i("接收原始数据 未处理 datas--->" + Util.bytesToString(datas));

                // While idle, a packet whose first byte is one of the two start bytes opens a
                // frame: byte 3 gives the payload length and the buffer is emptied.
                if (isDataOver && dataLength == -1) {// 第一包

                    if (datas[0] == 0x23 || datas[0] == 0x22) {
                        dataLength = datas[3];
                        AndroidBle.this.datas = new byte[0];
                    }
                } else if ((datas[0] == 0x23 || datas[0] == 0x22)
                        && datas.length > 3 && datas[1] == -1) {

                    AndroidBle.this.datas = new byte[0];
                    dataLength = datas[3];
                }

                // Packets arrive here only after a start has set a length; while dataLength is -1,
                // stray packets are discarded.
                if (dataLength != -1) {
                    AndroidBle.this.datas = Util.concat(AndroidBle.this.datas, datas);
                }
                try {

                    // The first 4 bytes are header, so a frame is complete once buffered bytes
                    // minus 4 reach the length. For length 30 with 20-byte packets, the first
                    // packet gives 16 and waits, and the second gives 36 and completes.
                    if (dataLength != -1 && AndroidBle.this.datas.length - 4 >= dataLength) {

                        LogUtil.i("接收数据长度 datas--->" + (AndroidBle.this.datas.length - 4) + "    ff = " + AndroidBle.this.datas[1]);
                        LogUtil.i("接收原始数据 datas--->" + Util.bytesToString(AndroidBle.this.datas));

                        // State is reset before parsing so the next packet is treated as a new
                        // frame. The buffer itself is kept until the next start replaces it, and
                        // parseData receives it whole, including any bytes past the declared
                        // length.
                        clearDataState();
                        parseData(characteristic.getUuid(), AndroidBle.this.datas);
                        if (Constants.Debug.DEBUG) {
                            try {
                                String current_time = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                                        .getTime());
                                Util.write2SDFromString(
                                        "Zeroner/zero_health/",
                                        new DateUtil().getYyyyMMddDate()
                                                + "notify.txt", current_time + " : "
                                                + Util.bytesToString(AndroidBle.this.datas));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Frames whose third byte is one of the heart or sleep headers are also
                        // saved to a log in debug builds.
                        if (AndroidBle.this.datas[2] == ProcessDataImpl.HEADER_HEART || AndroidBle.this.datas[2] == ProcessDataImpl.HEADER_HEART_HOURS || AndroidBle.this.datas[2] == ProcessDataImpl.HEADER_SLEEP) {
                            Util.bytesToString(AndroidBle.this.datas);
                            if (Constants.Debug.DEBUG) {
                                Util.saveHeartSleepLog(AndroidBle.this.datas);
                            }
                        }
                    } else if (dataLength != -1) {
                        isDataOver = false;
                    }
                } catch (Exception e) {
                    clearDataState();
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic, int status) {

            String address = gatt.getDevice().getAddress();
            LogUtil.d(TAG, "onCharacteristicWrite " + address + " status "
                    + status + " datas "
                    + Util.bytesToString(characteristic.getValue()));
            LogUtil.file("onCharacteristicWrite " + address + " status "
                    + status + " datas "
                    + Util.bytesToString(characteristic.getValue()));
            // The task is removed on every write callback, whatever the status, so a failed write
            // also lets the queue move on.
            NewAgreementBackgroundThreadManager.getInstance().removeTask();  //写入回调 这里进行处理 发送下一条
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mService.requestProcessed(address,
                        BleRequest.RequestType.WRITE_CHARACTERISTIC,
                        false);
            } else {
                mService.bleCharacteristicWrite(gatt.getDevice().getAddress(),
                        characteristic.getUuid().toString(), status,
                        characteristic.getValue());

            }
        }

        // Descriptor-write results are not checked; enabling notifications is judged only by
        // whether writeDescriptor started.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
        }
    };

    /**
     * Each run retries only while mConnectTime is below 3. Say a first attempt set it to 1: this
     * run raises it to 2 and connect(address) raises it to 3, so the next run resets it to 0
     * without connecting.
     */
    private Runnable mReconnectRunnable = new Runnable() {

        @Override
        public void run() {
            if (mConnectTime < 3) {
                LogUtil.writeBleUpData2SD("重新连接 times : " + mConnectTime);
                mConnectTime++;
                connect();
            } else {
                mConnectTime = 0;
            }

        }
    };
    /**
     * Any exception from the attempt ends it, for example an invalid address that getRemoteDevice
     * rejects or a wristband cleared before this ran. The connecting flag and the attempt counter
     * are then reset.
     */
    private Runnable mConnectRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                LogUtil.d("在根据蓝牙地址连接");
                connect(mWristBand.getAddress());
            } catch (Exception e) {
                LogUtil.writeBleUpData2SD("蓝牙连接出错 : " + e.toString());
                mIsConnecting = false;
                mConnectTime = 0;
            }
        }
    };
    /**
     * Runs 20 s after connect(address) if no state callback arrived. It drops the link and lets
     * reconnect() decide on a retry.
     */
    private Runnable mTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            mIsConnecting = false;
            disconnect();
            LogUtil.writeBleUpData2SD("没有收到系统onConnectionStateChange回调");
            reconnect();
        }
    };
    /**
     * Armed 20 s after discovery was requested. onServicesDiscovered cancels it, so running means
     * discovery never answered.
     */
    private Runnable mDiscoverServiceTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            mIsConnecting = false;
            disconnect();
            LogUtil.writeBleUpData2SD("没有收到系统onServicesDiscovered回调");
            reconnect();
        }
    };

    @Override
    public boolean adapterEnabled() {
        return (mBtAdapter != null) ? mBtAdapter.isEnabled() : false;
    }

    @Override
    public void startScan() {
        // The counter is reset even when Bluetooth is off. In that case no scan starts and
        // mIsScanning is left as it was.
        scanCount = 0;
        if (BluetoothUtil.isEnabledBluetooth(mService)) {
            // An earlier scan's stop is dropped, so a new scan runs its full period.
            mHandler.removeCallbacks(mStopScanRunnable);
            mHandler.postDelayed(mStopScanRunnable, SCAN_PERIOD);
            mIsScanning = true;

            mBtAdapter.startLeScan(mLeScanCallback);
        }
    }

    private Runnable mStopScanRunnable = new Runnable() {

        @Override
        public void run() {
            stopScan();
        }
    };

    @Override
    public void stopScan() {
        // With Bluetooth off, nothing is stopped and mIsScanning is not cleared.
        if (BluetoothUtil.isEnabledBluetooth(mService)) {
            mIsScanning = false;
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Cancels any queued reconnect or connect, then posts a new attempt only when idle,
     * unconnected and a wristband is set. It always returns false, because the result comes later
     * through the GATT callbacks.
     */
    public synchronized boolean connect() {
        LogUtil.file("mIsConnecting : " + mIsConnecting + "  mIsConnected : " + mIsConnected
                + " mWristBand" + mWristBand);
        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.removeCallbacks(mConnectRunnable);
        if (!isConnecting() && !isConnected() && mWristBand != null) {
            mHandler.post(mConnectRunnable);
        }
        return false;
    }

    @Override
    public boolean connect(final String address) {
        // Clearing the unbind flag here means a later reconnect() is not suppressed by an earlier
        // unbind.
        NewAgreementBackgroundThreadManager.getInstance().setWriteUnbind(false);

        clearDataState();

        boolean ret = false;
        // Set before the Bluetooth check so that concurrent connect() calls see an attempt in
        // progress; the disabled path clears it again.
        mIsConnecting = true;

        if (!BluetoothUtil.isEnabledBluetooth(mService)) {
            LogUtil.writeBleUpData2SD("蓝牙不可用");
            mIsConnecting = false;
            return ret;
        } else {

            stopScan();

            mConnectTime++;
            mWriteErrorCount = 0;
            // The task manager is told to wait here. wakeUp is only called after the write
            // characteristic is found, 1 s after discovery.
            NewAgreementBackgroundThreadManager.getInstance().needWait();
            LogUtil.file("connect threadId = "
                    + Thread.currentThread().getId() + "   name"
                    + Thread.currentThread().getName() + "  +++ CONNECT 设备:"
                    + (mWristBand == null ? "" : mWristBand.getName())
                    + "   address : " + address);

            mHandler.removeCallbacks(mTimeoutRunnable);
            // The connect timeout is re-armed, and any leftover discovery timeout from an earlier
            // link is cancelled.
            mHandler.postDelayed(mTimeoutRunnable, 20000);
            mHandler.removeCallbacks(mDiscoverServiceTimeoutRunnable);
            final BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
            // autoConnect is false, so this is a direct connection attempt guarded by the 20 s
            // timeout rather than a background one.
            final BluetoothGatt gatt = device.connectGatt(mService, false,
                    mGattCallback);

            if (gatt != null) {
                LogUtil.file("gatt != null");
                mBluetoothGatts.put(address, gatt);
                ret = true;
            } else {
                LogUtil.file("gatt = null");
                mBluetoothGatts.remove(address);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * After an unbind write or when reconnecting is off, the wristband is forgotten, which stops
     * connect() from posting again. Otherwise the service is told and one attempt is scheduled 5 s
     * out, replacing any pending one.
     */
    private void reconnect() {

        if (NewAgreementBackgroundThreadManager.getInstance().isWriteUnbind() || !isNeedReconnect) {
            mWristBand = null;
        } else {
            if (getWristBand() != null) {
                mService.autoReconnecting(getWristBand().getAddress());
            }
            mHandler.removeCallbacks(mReconnectRunnable);
            mHandler.postDelayed(mReconnectRunnable, 5000);
        }

    }

    /**
     * Does nothing when no wristband is set. Otherwise it closes the GATT 2 s after disconnecting.
     */
    public void disconnect() {
        if (mWristBand != null) {
            disconnect(mWristBand.getAddress(), true);
        }
    }

    @Override
    public void disconnect(String address, final boolean needCloseGatt) {
        LogUtil.writeBleUpData2SD("---disconnect--- needCloseGatt:"
                + needCloseGatt);
        mIsConnecting = false;
        clearDataState();
        mIsConnected = false;
        characteristics = null;
        mIsDisconnecting = true;

        if (!mBluetoothGatts.containsKey(address) // make sure this gatt exists
                || !BluetoothUtil.isEnabledBluetooth(mService))
            return;

        NewAgreementBackgroundThreadManager.getInstance().needWait();
        // The entry is removed before disconnecting, so lookups by this address fail right away.
        final BluetoothGatt gatt = mBluetoothGatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            if (needCloseGatt) {
                // Closing is delayed 2 s after disconnect(); the cache refresh and close then run
                // together on the main thread.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil.file("gatt close");
                        refreshDeviceCache(gatt);
                        gatt.close();
                        mIsDisconnecting = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Calls BluetoothGatt's refresh method by reflection, since it is not public API. Returns its
     * result, or false if the lookup or the call throws.
     */
    boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                boolean result = (Boolean) refresh.invoke(gatt);
                LogUtil.file("Refreshing result: " + result);
                return result;
            }
        } catch (Exception e) {
            LogUtil.file("An exception occured while refreshing device "
                    + e.toString());
        }
        return false;
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Returns null, not an empty list, when no GATT is stored for the address; otherwise each
     * service is wrapped in the order the GATT gives them.
     */
    @Override
    public ArrayList<BleGattService> getServices(String address) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        ArrayList<BleGattService> services = null;
        if (gatt != null) {
            services = new ArrayList<BleGattService>();
            for (BluetoothGattService s : gatt.getServices()) {
                BleGattService service = new BleGattService(s);
                services.add(service);
            }
        }

        return services;
    }

    /**
     * Null when either the GATT or the requested service is missing.
     */
    @Override
    public BleGattService getService(String address, UUID uuid) {
        BleGattService service = null;
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt != null) {
            BluetoothGattService gattService = gatt.getService(uuid);
            if (gattService != null)
                service = new BleGattService(gattService);
        }
        return service;
    }

    /**
     * Returns true once the request is queued on the service, not once it is done; the read
     * happens later through readCharacteristic.
     */
    @Override
    public boolean requestReadCharacteristic(String address,
                                             BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && characteristic != null) {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.READ_CHARACTERISTIC, gatt
                    .getDevice().getAddress(), characteristic));
        }
        return result;
    }

    @Override
    public boolean readCharacteristic(String address,
                                      BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        // Returns false for an unknown address; otherwise it returns whether the stack started the
        // read.
        return (gatt == null) ? false : gatt.readCharacteristic(characteristic
                .getGattCharacteristicA());
    }

    @Override
    public boolean requestCharacteristicNotification(String address,
                                                     BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && characteristic != null) {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, gatt
                    .getDevice().getAddress(), characteristic));
        }
        return result;
    }

    /**
     * The action comes from the service's current request type: stop disables, notification or
     * indication writes the matching CCC value, and any other type writes the disable value. The
     * result is true only when notification setup, the descriptor value and the descriptor write
     * all succeed.
     */
    @Override
    public boolean characteristicNotification(String address,
                                              BleGattCharacteristic characteristic) {
        boolean result = false;
        final BleRequest request = mService.getCurrentRequest();
        final BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt != null && characteristic != null) {
            boolean enable = true;
            if (request.type == BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
                enable = false;
            }
            BluetoothGattCharacteristic c = characteristic
                    .getGattCharacteristicA();
            if (gatt.setCharacteristicNotification(c, enable)) {
                BluetoothGattDescriptor descriptor = c
                        .getDescriptor(BleService.DESC_CCC);
                if (descriptor != null) {
                    byte[] val_set;
                    if (request.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION) {
                        val_set = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    } else if (request.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                        val_set = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    } else {
                        val_set = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    }
                    if (descriptor.setValue(val_set)) {
                        result = gatt.writeDescriptor(descriptor);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean writeCharacteristic(String address,
                                       BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        // Uses whatever value and write type are already set on the wrapped characteristic.
        return (gatt == null) ? false : gatt.writeCharacteristic(characteristic
                .getGattCharacteristicA());
    }

    /**
     * Works on the current wristband's GATT. Indicate is preferred over notify when both are set,
     * and disabling writes two zero bytes. The result says only whether the descriptor write
     * started.
     */
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enableds) {
        if (mBluetoothGatts.get(mWristBand.getAddress()) == null
                || characteristic == null)
            return false;
        if (mBtAdapter == null
                || mBluetoothGatts.get(mWristBand.getAddress()) == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }

        // The return of setCharacteristicNotification is ignored; only the descriptor write
        // decides the result.
        mBluetoothGatts.get(mWristBand.getAddress())
                .setCharacteristicNotification(characteristic, enableds);
        final BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(Constants.BAND_DES_UUID);

        int properties = characteristic.getProperties();
        LogUtil.d("properties = " + properties);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor
                    .setValue(enableds ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : new byte[]{0x00, 0x00});
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor
                    .setValue(enableds ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : new byte[]{0x00, 0x00});
        } else {
            descriptor
                    .setValue(enableds ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : new byte[]{0x00, 0x00});
        }

        boolean ret = mBluetoothGatts.get(mWristBand.getAddress())
                .writeDescriptor(descriptor);
        if (ret) {
            LogUtil.writeBleUpData2SD("特征（UUID:"
                    + characteristic.getUuid().toString() + "）设置成notify成功，等待回调响应...");
        } else {
            LogUtil.writeBleUpData2SD("特征（UUID:"
                    + characteristic.getUuid().toString() + "）设置成notify失败");
        }

        return ret;

    }

    /**
     * Queues an indication request; true means only that it was queued.
     */
    @Override
    public boolean requestIndication(String address,
                                     BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && characteristic != null) {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.CHARACTERISTIC_INDICATION, gatt
                    .getDevice().getAddress(), characteristic));
        }
        return result;
    }

    /**
     * Queues a stop request, which characteristicNotification turns into a disable.
     */
    @Override
    public boolean requestStopNotification(String address,
                                           BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && characteristic != null) {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, gatt
                    .getDevice().getAddress(), characteristic));
        }
        return result;
    }

    /**
     * Returns false only when a GATT exists for the address but has no services yet. In every
     * other case, including no GATT at all, a CONNECT_GATT request is queued.
     */
    @Override
    public boolean requestConnect(String address) {

        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && gatt.getServices().size() == 0) {
            result = false;
        } else {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.CONNECT_GATT, address));
        }
        return result;
    }

    /**
     * If discovery cannot start, the link is dropped and its GATT closed.
     */
    @Override
    public boolean discoverServices(String address) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean ret = false;
        if (gatt != null) {
            ret = gatt.discoverServices();
            if (!ret) {
                disconnect(address, true);
            }
        }
        return ret;
    }

    /**
     * Queues the write with its remark; true means only that it was queued.
     */
    @Override
    public boolean requestWriteCharacteristic(String address,
                                              BleGattCharacteristic characteristic, String remark) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean result = false;
        if (gatt != null && characteristic != null) {
            result = true;
            mService.addBleRequest(new BleRequest(
                    BleRequest.RequestType.WRITE_CHARACTERISTIC, gatt
                    .getDevice().getAddress(), characteristic, remark));
        }
        return result;
    }

    @Override
    public String getBTAdapterMacAddr() {
        return (mBtAdapter != null) ? mBtAdapter.getAddress() : null;
    }

    /**
     * Goes through the main service's characteristics in the order the stack gives them. Indicate
     * or notify success records library version 3 or 2. A failed enable is tried once more and the
     * retry's result is ignored. Finding the write characteristic resets the attempt counter,
     * reports discovery and wakes the task queue 1 s later.
     */
    public void searchCharactericByUUid() {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (Constants.BAND_CHARACTERISTIC_NEW_INDICATE.equals(characteristic.getUuid())) {
                boolean ret = setCharacteristicNotification(characteristic,
                        true);
                if (ret) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            WristBandDevice.getInstance().setBLUETOOTH_LIB_VERSION(3);
                        }
                    }, 0);
                } else {
                    setCharacteristicNotification(characteristic, true);
                    LogUtil.file("特征（UUID:"
                            + characteristic.getUuid().toString() + "）设置成notify失败");
                }
            } else if (Constants.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic
                    .getUuid())) {
                boolean ret = setCharacteristicNotification(characteristic,
                        true);
                if (ret) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            WristBandDevice.getInstance().setBLUETOOTH_LIB_VERSION(2);
                        }
                    }, 0);
                } else {
                    setCharacteristicNotification(characteristic, true);
                    LogUtil.file("特征（UUID:"
                            + characteristic.getUuid().toString() + "）设置成notify失败");
                }
            } else if (Constants.BAND_CHARACTERISTIC_NEW_WRITE.equals(characteristic.getUuid())) {
                mConnectTime = 0;
                LogUtil.writeBleUpData2SD("连接成功特征（UUID:"
                        + characteristic.getUuid().toString() + "）");
                mService.bleServiceDiscovered(mWristBand.getAddress(), true);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        NewAgreementBackgroundThreadManager.getInstance().wakeUp();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 搜索hid通信的uuid
     */
    public void searchHidCharactericByUUid() {
        for (BluetoothGattCharacteristic characteristic : characteristicsHid) {
            if (Constants.HID_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                LogUtil.i("===hid======" + characteristic.getUuid() + "===============");
                setCharacteristicNotification(characteristic,
                        true);
            }
        }

    }

    /**
     * True only when a wristband is set, its GATT is stored and has services, characteristics is
     * non-empty, and the connected flag is set. Any exception yields false.
     */
    @Override
    public boolean isConnected() {
        boolean ret = false;
        try {
            if (mWristBand == null) {
                Log.e(TAG, "mWristBand为null");
                return false;
            }
            BluetoothGatt gatt = mBluetoothGatts.get(mWristBand.getAddress());
            if (gatt == null) {
                Log.e(TAG, "gatt为null");
                return false;
            } else if (gatt.getServices().size() == 0) {
                Log.e(TAG, "gatt服务列表为空");
                return false;
            }
            ret = !(characteristics == null || characteristics.size() == 0);
            if (ret) {
                ret = mIsConnected;
            } else {
                Log.e(TAG, "characteristics为空");
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        return ret;
    }

    /**
     * Idle marker for reassembly: no frame is open and no length is expected.
     */
    private void clearDataState() {
        isDataOver = true;
        dataLength = -1;
    }

    /**
     * Expected payload length taken from byte 3 of a start packet; -1 means no frame is open.
     */
    private int dataLength;
    private boolean isDataOver;
    /**
     * Bytes of the frame being assembled; replaced with an empty array whenever a new frame
     * starts.
     */
    private byte[] datas;

    /**
     * Position in lineLists of the last heart-rate line sent; parseData advances it on each
     * heart-stream frame.
     */
    private int index;
    /**
     * When true, writeDataToWristBand passes only heart-stream packets; parseData clears it on
     * certain status bytes.
     */
    private boolean heartrate_flag;//标志位


    private void parseData(UUID uuid, byte[] datas) {
        if (datas.length < 3) {
            return;
        } else {
            mService.bleCharacteristicChanged(mWristBand.getAddress(), uuid.toString(), datas);

            if (datas[2] == ProcessDataImpl.HEADER_HEART_STREAM) {
                index++;
                if (index == (lineLists.size())) {
                    byte[] closeHeartRate = ProcessDataImpl.openOrcloseHeartRate(0x02);//关闭发送心率数据
                    WriteOneDataTask task = new WriteOneDataTask(mService, closeHeartRate);
                    NewAgreementBackgroundThreadManager.getInstance().addTask(task);
                    mService.bleCharacteristicChanged(mWristBand.getAddress(), uuid.toString(), datas);
                    // index is reset to 0 only 15 s later, so heart-stream frames in that window
                    // keep raising it past the list size.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            index = 0;
                        }
                    }, 15000);

                }
                if (index < lineLists.size()) {
                    updateHeartRate(lineLists.get(index));
                }
                if (datas[4] == (byte) 0x02 || datas[4] == (byte) 0x00 || datas[4] == (byte) 0x06) {
                    heartrate_flag = false;
                }
                LogUtil.i("============>" + index);
            }
        }
    }

    /**
     * 更新心率数据
     */
    public void updateHeartRate(String update) {
        ArrayList<Byte> datas = new ArrayList<Byte>();
        datas.add((byte) 0x01);
        byte header = Util.form_Header(0x05, 0x02);
        try {
            byte[] cc = update.getBytes("utf-8");
            for (byte b : cc) {
                datas.add(b);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        byte[] data = ProcessDataImpl.writeWristBandDataByte(true, header, datas);

        for (int i = 0; i < data.length; i += 20) {
            byte[] writeData = null;
            if (i + 20 > data.length) {
                writeData = Arrays.copyOfRange(data, i, data.length);
            } else {
                writeData = Arrays.copyOfRange(data, i, i + 20);
            }
            WriteOneDataTask task = new WriteOneDataTask(mService, writeData);
            task.setFlag(false);
            NewAgreementBackgroundThreadManager.getInstance().addTask(task);
        }
    }

    /**
     * 开始更新HeartRate 更新之前从sd卡上面读取心率数据，每行为一条
     */
    public void startHeartrateUpdate(String path) {
        File fir = new File(Environment.getExternalStorageDirectory(), path);
        lineLists.clear();
        try {
            FileInputStream fis = new FileInputStream(fir.getPath());
            try {
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    lineLists.add(line);
                }
                br.close();
                isr.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                try { fis.close(); } catch (IOException e2) { e2.printStackTrace(); }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //第一次更新HeartRate
        if (!lineLists.isEmpty()) {
            updateHeartRate(lineLists.get(0));
        }
    }

    /**
     * Shared by startHeartrateUpdate and parseData; getLineLists returns this same list, not a
     * copy.
     */
    private ArrayList<String> lineLists = new ArrayList<String>();

    public ArrayList<String> getLineLists() {
        return lineLists;
    }

    /**
     * When heartrate_flag is set, this reads data[2], so data needs at least 3 bytes; packets
     * without the heart-stream header are then dropped.
     */
    public void writeDataToWristBand(byte[] data) {
        if (heartrate_flag) { //是否是心率数据
            if (data[2] == ProcessDataImpl.HEADER_HEART_STREAM) {
                writeCharacteristicNewAPI(
                        Constants.BAND_CHARACTERISTIC_NEW_WRITE,
                        data);
            }
        } else {
            writeCharacteristicNewAPI(
                    Constants.BAND_CHARACTERISTIC_NEW_WRITE, data);
        }
    }

    /**
     * Linear search of the main service's characteristics. It returns null when none matches or
     * when characteristics is null, since the exception from iterating null is caught.
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = null;
        try {
            for (BluetoothGattCharacteristic character : characteristics) {
                if (character.getUuid().equals(uuid)) {
                    characteristic = character;
                    return characteristic;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return characteristic;
    }

    /**
     * Returns quietly when Bluetooth is off, no wristband is set, or the GATT or characteristic is
     * missing. Every write here is set to no-response, and onCharacteristicWrite removes the task
     * on completion.
     */
    public void writeCharacteristicNewAPI(UUID uuid, byte[] data) {
        try {
            if (!BluetoothUtil.isEnabledBluetooth(mService)
                    || mWristBand == null)
                return;

            BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
            BluetoothGatt gatt = mBluetoothGatts
                    .get(mWristBand.getAddress());
            if (gatt != null && characteristic != null) {
                characteristic
                        .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(data);
                boolean result = gatt.writeCharacteristic(characteristic);
                if (result) {
                    if (Constants.Debug.DEBUG) {
                        try {
                            String current_time = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss").format(Calendar
                                    .getInstance().getTime());
                            Util.write2SDFromString("Zeroner/zero_health/",
                                    new DateUtil().getYyyyMMddDate()
                                            + "write.txt", current_time + " : "
                                            + Util.bytesToString(data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (Constants.Debug.flag) {
                        LogUtil.file("将数据" + Util.bytesToString(data)
                                + "写入特征（UUID:" + uuid.toString()
                                + "）成功，等待回调响应...");
                    }

                } else {
                    if (Constants.Debug.flag) {
                        LogUtil.file("ThreadId = "
                                + Thread.currentThread().getId()
                                + "  --写入失败！UUID：" + uuid.toString() + "，数据为："
                                + Util.bytesToString(data)
                        );
                    }
                    // Failures add up across the whole link, not per task: the tenth since
                    // connect(address) reset the count, for example going from 9 to 10, drops the
                    // connection.
                    mWriteErrorCount++;
                    if (mWriteErrorCount >= 10) {
                        LogUtil.writeBleUpData2SD("写入失败10次断连手环");
                        disconnect();
                    }
                    // The current queued task is marked for retry while its retry count is below 5
                    // and left unmarked after that; only WriteOneDataTask instances are affected.
                    ITask nowTask = NewAgreementBackgroundThreadManager.getInstance().getNowTask();  //写入失败 重试次数少于5次则继续重试
                    if (nowTask instanceof WriteOneDataTask) {
                        WriteOneDataTask task = (WriteOneDataTask) nowTask;
                        if(task.getRetryCount() < 5){
                            task.setNeedRetry(true);
                        }else{
                            task.setNeedRetry(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the constructor only on BLE-capable devices, so getInstance returns null until such
     * an instance exists.
     */
    private static AndroidBle instance;

    @Nullable
    public static AndroidBle getInstance() {
        return instance;
    }


    public void writeWristBandFontLibrary(Context ctx,int dataType, String displayName) {

            writeAlertFontLibrary(ctx,dataType, displayName);

    }

    /**
     * The payload is the data type byte, then 0xFF, then the name's UTF-8 bytes, under header
     * form_Header(0x03, 0x01). A data type above 255 keeps only its low byte, so 300 becomes 44.
     * All 20-byte pieces go to the queue in one addAllTask call and use the caller's context.
     */
    private void writeAlertFontLibrary(Context ctx,int dataType, String displayName) {
        ArrayList<Byte> datas = new ArrayList<Byte>();
        datas.add((byte) dataType);
        datas.add((byte) 0xFF);
        try {
            byte[] cc = displayName.getBytes("utf-8");
            for (byte b : cc) {
                datas.add(b);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        byte header = Util.form_Header(0x03, 0x01);
        byte[] data = ProcessDataImpl.writeWristBandDataByte(true, header, datas);

        List<ITask> tasks = new ArrayList<>();

        for (int i = 0; i < data.length; i += 20) {
            byte[] writeData = null;
            if (i + 20 > data.length) {
                writeData = Arrays.copyOfRange(data, i, data.length);
                WriteOneDataTask task = new WriteOneDataTask(ctx, writeData);
                tasks.add(task);
            } else {
                writeData = Arrays.copyOfRange(data, i, i + 20);
                WriteOneDataTask task = new WriteOneDataTask(ctx, writeData);
                tasks.add(task);
            }
        }
        NewAgreementBackgroundThreadManager.getInstance().addAllTask(tasks);

    }

    /**
     * Cancels pending reconnects and connects. Only an attempt still in progress is dropped along
     * with its timeouts; an established link is left up.
     */
    public void unbindDevice() {
        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.removeCallbacks(mConnectRunnable);
        if (isConnecting()) {
            disconnect();
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.removeCallbacks(mDiscoverServiceTimeoutRunnable);
        }
        mIsConnecting = false;
    }
}
