/*
 * Static helpers that check the phone's Bluetooth state and drive the app's single BLE object,
 * reached through ZeronerApplication.getInstance().getIBle(), for connecting, scanning, unbinding
 * and writing commands to the wristband. Each call on that BLE object is guarded by isIBleNotNull,
 * so before it exists those calls do nothing or return false or null. Connection state lives in
 * the shared BLE object: connect fills in its WristBand from the name and address saved in
 * UserConfig, and the reconnect flag is set around connects, disconnects and unbinds. Outgoing
 * wristband commands are byte arrays built by WristBandDevice and queued as tasks on
 * NewAgreementBackgroundThreadManager.
 */
package com.galnelor.zeroner_pro.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.SyncData;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.pelmenex.android_pelmenex_ble.bluetooth2.AndroidBle;
import com.pelmenex.android_pelmenex_ble.model.WristBand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BluetoothUtil {
/**
 * Handler bound to the main thread's Looper, so anything posted to it runs on the UI thread.
 */
static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 获取蓝牙是否开启
     * @return
     */
    public static boolean isEnabledBluetooth(){
        // Uses the application instance as context so callers need none; returns true only when
        // the device reports the BLE feature, an adapter exists and that adapter is enabled.
        Context ctx = ZeronerApplication.getInstance();
        BluetoothManager bluetoothManager = (BluetoothManager)ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter  = bluetoothManager.getAdapter();

        // Ensures Bluetooth is available on the device and it is enabled.
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ||
                bluetoothAdapter == null ||!bluetoothAdapter.isEnabled()) {
        return false;
        }
        return true;
    }
    /**
     * Same three checks as the no-argument version, but made against the caller's context.
     */
    public static boolean isEnabledBluetooth(Context ctx){
        BluetoothManager bluetoothManager = (BluetoothManager)ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter  = bluetoothManager.getAdapter();

        // Ensures Bluetooth is available on the device and it is enabled.
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ||
                bluetoothAdapter == null ||!bluetoothAdapter.isEnabled()) {
        return false;
        }
        return true;
    }
    /**
     * 判断蓝牙是否开启
     */
    public static boolean checkBluetooth(Activity ctx,int requestCode) {
        // Returns true only when the adapter exists and is already enabled. With no adapter it
        // returns false silently; with a disabled adapter it also returns false but opens the
        // system enable-Bluetooth prompt, whose outcome comes back to the activity's
        // onActivityResult under requestCode, so false here is not a final answer.
        BluetoothManager bluetoothManager = (BluetoothManager)ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        boolean isOpen = true;
        if (bluetoothAdapter == null)
            isOpen = false;
        else if (!bluetoothAdapter.isEnabled()) {
            isOpen = false;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ctx.startActivityForResult(enableBtIntent, requestCode);
        }
        return isOpen;
    }

    /**
     * 是否连接
     * @return
     */
    public static boolean isConnected() {
      // isIBleNotNull runs first so the && short-circuits before getIBle() is dereferenced.
      return isIBleNotNull()&&ZeronerApplication.getInstance().getIBle().isConnected();
    }

    /**
     * 是否正在连接
     * @return
     */
    public static boolean isConnecting() {
        // The cast assumes the BLE object is an AndroidBle; any other implementation would throw
        // ClassCastException here and in the other casts below.
        return isIBleNotNull()&&((AndroidBle)ZeronerApplication.getInstance().getIBle()).isConnecting();
    }
    /**
     * 是否正在扫描
     * @return
     */
    public static boolean isScanning(){
        return isIBleNotNull()&&ZeronerApplication.getInstance().getIBle().isScanning();
    }

    /**
     * 连接
     */
    public static void connect() {
        // Acts only when a band name and address are saved and BLE is initialized; otherwise it
        // just logs both conditions. If no WristBand is set yet, one is built from the saved name
        // and address so connect has a target, and the reconnect flag is turned on afterwards.
        if(isHaveAddress()&&isIBleNotNull()) {
            if(((AndroidBle)ZeronerApplication.getInstance().getIBle()).getWristBand()==null) {
                LogUtil.file("蓝牙进行重连 : 设置设备");
                ((AndroidBle)ZeronerApplication.getInstance().getIBle()).setWristBand(new WristBand(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress()));
            }
            ((AndroidBle)ZeronerApplication.getInstance().getIBle()).connect();
            setNeedReconnect(true);
        }else LogUtil.file("isHaveAddress : "+isHaveAddress()+"   isIBleNotNull : "+isIBleNotNull());
    }

    /**
     * Connects to whatever WristBand the BLE object already holds without checking the saved
     * address, and, unlike connect, turns the reconnect flag off.
     */
    public static void connectNoAddress(){
        if (isIBleNotNull()) {
            LogUtil.file("解除绑定后连接");
            ((AndroidBle) ZeronerApplication.getInstance().getIBle()).connect();
            setNeedReconnect(false);
        }
    }

    /**
     * 是否有绑定的手环
     * @return
     */
    private static boolean isHaveAddress(){
        // True only when both saved name and address are non-empty; isUnbind needs both empty, so
        // a config with just one of them filled makes both methods return false.
        return !(TextUtils.isEmpty(UserConfig.getInstance().getDerviceName())
                || TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress()));
    }

    /**
     * BLE是否已经初始化
     * @return
     */
    public static boolean isIBleNotNull(){
        return ZeronerApplication.getInstance().getIBle()!=null;
    }

    /**
     * 断开连接
     */
    public static void disconnect() {
        if(isIBleNotNull())((AndroidBle)ZeronerApplication.getInstance().getIBle()).disconnect();
    }

    /**
     * 断开连接+清除任务
     */
    public static void disconnectWhenUnbindTimeOut(boolean needReconnect){
        // Sets the reconnect flag before disconnecting, then clears the band and empties the
        // background write queue. Nothing happens while BLE is uninitialized.
        if(isIBleNotNull()){
            BluetoothUtil.setNeedReconnect(needReconnect);
            BluetoothUtil.disconnect();
            BluetoothUtil.setWristBand(null);
            NewAgreementBackgroundThreadManager.getInstance().clearQueue();
        }
    }

    /**
     * 设置绑定的设备
     * @param dev
     */
    public static void setWristBand(WristBand dev) {
        if(isIBleNotNull())((AndroidBle)ZeronerApplication.getInstance().getIBle()).setWristBand(dev);
    }

    /**
     * 扫描
     */
    public static void startScan() {
        if(isIBleNotNull())ZeronerApplication.getInstance().getIBle().startScan();
    }

    /**
     * 停止扫描
     */
    public static void stopScan() {
        if(isIBleNotNull())ZeronerApplication.getInstance().getIBle().stopScan();
    }

    /**
     * 获取绑定手环
     * @return WristBand
     */
    public static WristBand getWristBand() {
        return isIBleNotNull()?((AndroidBle)ZeronerApplication.getInstance().getIBle()).getWristBand():null;
    }

    /**
     * 获取绑定手环地址
     * @return
     */
    public static String getDeviceAddress(){
        // Each getWristBand call reads the BLE object again; the result is null when BLE or the
        // band is missing.
        return getWristBand()!=null?getWristBand().getAddress():null;
    }

    /**
     * 本地解绑
     */
    public static void unbindDevice() {
        if(isIBleNotNull())((AndroidBle)ZeronerApplication.getInstance().getIBle()).unbindDevice();
    }

    /**
     * Works only while connected. The queue is cleared and syncing stopped first so the unbind
     * command is not stuck behind older writes; on the new protocol, when no reconnect follows, a
     * heart-data write with value 1 is queued just before the unbind command.
     */
    public static void unbindDevice(boolean needReconnect) {
        if (isConnected()) {
            setNeedReconnect(needReconnect);
            NewAgreementBackgroundThreadManager.getInstance().clearQueue();
            SyncData.getInstance().stopSyncDataAll();
            if(V3_userConfig.getInstance(ZeronerApplication.context()).isNewProtocol()&&!needReconnect)NewAgreementBackgroundThreadManager.getInstance().addWriteData(ZeronerApplication.getInstance(), WristBandDevice.getInstance().writeHeartData(1));
            byte[] unbind = WristBandDevice.getInstance().unbindWristband();
            WriteOneDataTask task = new WriteOneDataTask(ZeronerApplication.getInstance(), unbind, true);
            NewAgreementBackgroundThreadManager.getInstance().addTask(task);
        }
    }

    public static void setNeedReconnect(boolean needReconnect){
        if(isIBleNotNull())((AndroidBle)ZeronerApplication.getInstance().getIBle()).setNeedReconnect(needReconnect);
    }

    /**
     * Time of the last heart-data write with a value other than 1; starting at 0 lets the first
     * such call through.
     */
    private static long sLastTime = 0;
    /**
     * A value of 1 is always queued at once. Any other value is queued only on the new protocol
     * and at most once per 60000 ms: with calls at 0 s, 30 s and 65 s, the first and third are
     * queued and the second is dropped.
     */
    public static void postHeartData(int onOff){
        if(onOff==1)NewAgreementBackgroundThreadManager.getInstance().addWriteData(ZeronerApplication.getInstance(), WristBandDevice.getInstance().writeHeartData(onOff));
        else{
            long nowTime = System.currentTimeMillis();
            if(V3_userConfig.getInstance(ZeronerApplication.context()).isNewProtocol()&&(nowTime-sLastTime>60000)){
                sLastTime = nowTime;
                NewAgreementBackgroundThreadManager.getInstance().addWriteData(ZeronerApplication.getInstance(), WristBandDevice.getInstance().writeHeartData(onOff));
            }
        }
    }

    public static boolean isUnbind(){
        return TextUtils.isEmpty(UserConfig.getInstance().getDerviceAddress()) &&
                TextUtils.isEmpty(UserConfig.getInstance().getDerviceName());
    }

    /**
     * 设置提醒模式+提醒次数数据到手环
     * @param ctx
     */
    public static void writeShakeModeToWrist(Context ctx){
        // Only runs for device models whose name contains "I6", in any letter case.
        if(isHaveShakeMode()){
            ArrayList<Map<String, Integer>> list = new ArrayList<>();
            // Each map pairs a saved vibration mode and count with a fixed type code; the list
            // order is phone, clock, schedule, SMS, sedentary, heart guide.
            Map<String,Integer> phoneMap = createMap(
                    UserConfig.getInstance().getPhoneShakeMode(),
                    UserConfig.getInstance().getPhoneShakeNum(),1);
            Map<String,Integer> clockMap = createMap(
                    UserConfig.getInstance().getClockShakeMode(),
                    UserConfig.getInstance().getClockShakeNum(),0);
            Map<String,Integer> scheduleMap = createMap(
                    UserConfig.getInstance().getScheduleShakeMode(),
                    UserConfig.getInstance().getScheduleShakeNum(),5);
            Map<String,Integer> smsMap = createMap(
                    UserConfig.getInstance().getSmsShakeMode(),
                    UserConfig.getInstance().getSmsShakeNum(),2);
            Map<String,Integer> sedentaryMap = createMap(
                    UserConfig.getInstance().getSedentaryShakeMode(),
                    UserConfig.getInstance().getSedentaryShakeNum(),3);
            Map<String,Integer> heartGuideMap = createMap(
                    UserConfig.getInstance().getHeartGuideShakeMode(),
                    UserConfig.getInstance().getHeartGuideShakeNum(),7);
            list.add(phoneMap);
            list.add(clockMap);
            list.add(scheduleMap);
            list.add(smsMap);
            list.add(sedentaryMap);
            list.add(heartGuideMap);
            byte[] bytes = WristBandDevice.getInstance(ctx).setPhoneStatue(3,0,0,list);
            // Splits the command into 20-byte chunks, rounding up: 45 bytes gives count 3 and
            // chunks 0-20, 20-40 and 40-45; 40 bytes gives exactly 2 full chunks; an empty array
            // gives 0 and queues nothing.
            int count=0;
            if(bytes.length%20==0){
                count=bytes.length/20;
            }else{
                count=bytes.length/20+1;
            }
            for (int i = 0; i < count; i++) {
                byte[] sendBytes;
                // Only the last chunk may be shorter than 20 bytes.
                if(i!=count-1){
                    sendBytes  = Arrays.copyOfRange(bytes,i*20,i*20+20);
                }else{
                    sendBytes  = Arrays.copyOfRange(bytes,i*20,bytes.length);
                }
                // Each chunk becomes its own task, queued in chunk order.
                WriteOneDataTask writeDataTask = new WriteOneDataTask(ctx,sendBytes);
                NewAgreementBackgroundThreadManager.getInstance().addTask(writeDataTask);
            }
        }
    }

    private static boolean isHaveShakeMode(){
       String model = UserConfig.getInstance().getDeviceModel();
        return !TextUtils.isEmpty(model)&&model.toUpperCase().contains("I6");
    }

    @NonNull
    private static Map<String, Integer> createMap(int index,int num, int type) {
        Map<String,Integer> map = new HashMap<>();
        map.put("index",index);
        map.put("number",num);
        map.put("type",type);
        return map;
    }


    /**
     * Checks only that an adapter exists; unlike isEnabledBluetooth it ignores BLE support and
     * whether Bluetooth is on.
     */
    public static boolean isSupportBT(Context context){
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if(mBluetoothAdapter==null){
            //不支持蓝牙
            return false;
        }else{
            //支持蓝牙
            return true;
        }
    }

    /**
     * True when an adapter exists and is enabled; unlike isEnabledBluetooth it does not check the
     * BLE feature.
     */
    public static boolean isBLTOpen(Context context){
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter  = bluetoothManager.getAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

}
