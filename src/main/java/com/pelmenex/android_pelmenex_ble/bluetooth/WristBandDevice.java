/*
 * Wraps the BLE stack in a process-wide singleton that callers use to build command packets and to
 * drive scanning, connecting and writing. The deprecated Context overload of getInstance binds
 * BleService and registers a BaseBleReceiver on the local broadcast bus. When the service
 * connects, its IBle is stored in the static mBle, threads waiting on getObject() are woken and
 * the adapter is enabled. Packet builders delegate to ProcessDataImpl and return bytes for the
 * caller to send, while a few methods wrap those bytes in a WriteOneDataTask and queue it on
 * NewAgreementBackgroundThreadManager. Connection helpers cast mBle to AndroidBle, and most of
 * them do nothing until the service has connected.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;

import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.pelmenex.android_pelmenex_ble.bluetooth2.AndroidBle;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.pelmenex.android_pelmenex_ble.bluetooth2.IBle;
import com.pelmenex.android_pelmenex_ble.common.Constants;
import com.pelmenex.android_pelmenex_ble.model.WristBand;
import com.galnelor.zeroner_pro.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class WristBandDevice {

	/**
	 * Runtime simple class name, used as the log tag in the service callback and in
	 * readCharacteristic.
	 */
	private final String TAG = getClass().getSimpleName();
	private WristBand wristBand = null ;

	/**
	 * 版本
	 */
	public int BLUETOOTH_LIB_VERSION = 0;
	private CallbackHandler mCallbackHandler;
	private NewQrCallbackHandler mNewQrCallbackHandler;
	/**
	 * Used for binding the service and for building WriteOneDataTask instances; stays null when
	 * the instance came from the no-argument getInstance.
	 */
	private Context mContext;
	
	/**
	 * Static so that the static helpers can reach it; it stays null until onServiceConnected runs,
	 * which is why most helpers check it before use.
	 */
	private static IBle mBle;
	private BleService mService;
	private WristBandDevice(){}
	
	private static WristBandDevice instance;
	
	/**
	 * onServiceConnected notifies this monitor after mBle is assigned, so code waiting on
	 * getObject() wakes once the BLE interface has been looked up.
	 */
	private static final Object sObject = new Object();
	
	public IBle getmBle() {
		return mBle;
	}

	public static Object getObject(){
		return sObject;
	}
	
	/**
	 * Creates the instance without a Context, so no service is bound and mContext stays null; if
	 * this runs first, a later getInstance(Context) returns this same unbound instance.
	 */
	public static WristBandDevice getInstance() {
		if(instance == null) {
			synchronized (WristBandDevice.class) {
				if(instance == null) {
					instance = new WristBandDevice();
				}
			}
		}
		
		return instance;
	}
	
	@Deprecated
	public static WristBandDevice getInstance(Context context) {
		if(instance == null) {
			instance = new WristBandDevice(context.getApplicationContext());
		}
		
		return instance;
	}
	
	private WristBandDevice(Context context) {
		mContext = context;
		
		// BIND_AUTO_CREATE starts BleService if it is not running; the binding result arrives
		// later through mServiceConnection, so mBle is still null when the constructor returns.
		Intent bindIntent = new Intent(context, BleService.class);
		mContext.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		IntentFilter intentFilter = BleService.getIntentFilter();
		// The receiver hears BleService's actions plus this extra action, all delivered through
		// LocalBroadcastManager, so only broadcasts sent inside this process reach it.
		intentFilter.addAction("com.zeroner.sdk.ble.ACTION_CONNECT_TIMEOUT");
		
		LocalBroadcastManager.getInstance(mContext).registerReceiver(new BaseBleReceiver(), intentFilter);
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            try {
            	// The cast assumes an in-process LocalBinder; a failure here or in getBle lands in
            	// the catch below and is only logged, leaving mBle unset.
            	mService = ((BleService.LocalBinder) rawBinder).getService();
                mBle = mService.getBle();
        		LogUtil.d_no(TAG, "蓝牙进行重连 : " + "绑定服务成功");
        		// Waiters are notified only after mBle is assigned, so a woken thread sees the new
        		// interface, or null if getBle returned null.
        		synchronized (getObject()) {
        				getObject().notifyAll();
				}
            	if(mBle != null){
            		mBle.adapterEnabled();
            	}
			} catch (Exception e) {
				LogUtil.d_no(TAG, "初始化异常 : " + e.toString());
				LogUtil.file("TAG : " + TAG + "初始化异常" + e.toString());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Only the service reference is cleared; the static mBle keeps the last interface, so
			// isConnected and the other helpers still call into it.
			mService = null;
		}
	};

	/**
	 * 获取版本
	 * @return
	 */
	public int getBLUETOOTH_LIB_VERSION() {
		return BLUETOOTH_LIB_VERSION;
	}
	
	/***
	 * 过滤设备名称
	 * @param scanRecord
	 * @return 设备名称
	 */
	public String isDevNameNULl(byte[] scanRecord){
		return ProcessDataImpl.isDevNameNULl(scanRecord);
	}
	
	/**
	 * 字符转时间
	 * @param bytes
	 * @return
	 */
	public String bytesToString(byte [] bytes){
		return ProcessDataImpl.bytesToString(bytes);
	}
	/**
	 * 设置版本
	 * @param bLUETOOTH_LIB_VERSION
	 */
	public void setBLUETOOTH_LIB_VERSION(int bLUETOOTH_LIB_VERSION) {
		BLUETOOTH_LIB_VERSION = bLUETOOTH_LIB_VERSION;
	}
	
	
	/**
	 * 写自定义字库
	 * @param context context
	 * @param language 类型
	 * @param displayName 显示名称
	 */
	public void writeWristBandFontLibrary(Context context,int language,String displayName){
		ProcessDataImpl.writeWristBandFontLibrary(context, language, displayName);
	}
	
	/**
	 * 写入反转后的字库
	 * @param data
	 * @param language
	 * @return
	 */
	public byte[] romete(byte[] data,int language){
		return ProcessDataImpl.romete(data, language);
	}
	
	/**
	 * 写入数据
	 * @param b
	 * @return
	 */
	public byte[] inputBuf(byte[] b){
		return ProcessDataImpl.inputBuf(b);
	}
	
	
	/**
	 * 获取字库总长度。
	 * @return copynb_fsize
	 */
	public int displayNameLength(String displayName){
		return ProcessDataImpl.displayNameLength(displayName);
	}
	

	
	/**
	 * 设置连接参数。
	 * @param Peer_HandShake 0x00 Peer BT_LE Device inTiatiates the Connection ;0x01 Peer App inTiates the Connection
	 * @param Conn_Params_Flag 0x00 Vaild;0x01 InVaild
	 * @param Conn_Interval_Min 60ms Min
	 * @param Conn_Interval_Max  500ms Max
	 * @param Conn_Sla_latency  0
	 * @param Conn_Sup_Timeout Conn connect timeout (3000ms/10ms).
	 * @return
	 */
	public byte[] setWristBandBle(int Peer_HandShake,int Conn_Params_Flag,int Conn_Interval_Min,int Conn_Interval_Max,int Conn_Sla_latency,int Conn_Sup_Timeout){
		return ProcessDataImpl.setWristBandBle(Peer_HandShake, Conn_Params_Flag, Conn_Interval_Min, Conn_Interval_Max, Conn_Sla_latency, Conn_Sup_Timeout);
	}
	
	/**
	 * 读取连接信息。
	 * @return
	 */
	public byte [] readWristBandBle(){
		return ProcessDataImpl.readWristBandBle();
	}


	/**
	 * 恢复默认
	 * @return
	 */
	public byte[] setWristBandRestart(){
		return ProcessDataImpl.setWristBandRestart();
	}
	
	/**
	 * 读取同步同步信息
	 * @return [ 1 ]同步标记 [ 5 ] 同步日期
	 */
	public byte [] readWristBandTime(){
		return ProcessDataImpl.readWristBandTime();
	}
	/**
	 * 手环自拍功能
	 * @param is
	 */
	public byte[] setWristBandSelfie(boolean is){
		return ProcessDataImpl.setWristBandSelfie(is);
	}
	
	
	/**
	 * 小版本 3.B 百分点 设置一天中禁止时间段/睡眠计算时间段
	 * @param count
	 * @param isForbid
	 * @param location
	 */
	public byte[] setWristBand_3BVersion_Dialydata(int count,boolean isForbid,int location){
		return ProcessDataImpl.setWristBand_3BVersion_Dialydata(count, isForbid, location);
	}
	
	/**
	 * 百分点 设置一天中禁止时间段/睡眠计算时间段
	 * @param count
	 * @param isForbid
	 * @param location
	 */
	public byte[] setWristBand_SleepData_Dialydata(int count,boolean isForbid,int location){
		return ProcessDataImpl.setWristBand_SleepData_Dialydata(count, isForbid, location);
	}
	
	
	/**
	 * 百分点 运动目标
	 * @param sport
	 */
	public byte[] setWristBand_SportData_DialydataCurr(int sport){
		return ProcessDataImpl.setWristBand_SportData_DialydataCurr(sport);
	}
	
	/**
	 * 小版本3.B 设置运动目标
	 * @param sport
	 * @return
	 */
	public byte[] setWristBand_3BVersion_DialydataCurr(int sport){
		return ProcessDataImpl.setWristBand_3BVersion_DialydataCurr(sport);
	}
	
	/**
	 * 小版本3.B 获取支持的运动
	 * @return
	 */
	@SuppressWarnings("static-access")
	public byte[] get3VersionSupportSports(){
		return ProcessDataImpl.get3VersionSupportSports();
	}
	
	/**
	 * 新增 设置运动模式
	 * @param datas 运动模式
	 * @return
	 */
	public byte[] setSportGole(ArrayList<Byte> datas){
		return ProcessDataImpl.setSportGole(datas);
	}
	/**
	 * 新增 同步运动模式
	 * @param statu
	 * @return
	 */
	public byte[] getSportGoles(int statu){
		return ProcessDataImpl.getSportGoles(statu);
	}
	
	
	/**
	 * 背光开始时间、结束时间及手势开关的设置
	 * @param carrayArray 开关设置
	 * @param StartHour 背光开始
	 * @param EndHour 背光结束
	 * @param type
	 * @param languageType
	 * @param gbBackLightST
	 * @param gbBackLightET
	 */
	public byte[] setWristBandGestureAndLight(SparseBooleanArray carrayArray,int StartHour, int EndHour,int type,int languageType,int gbBackLightST,int gbBackLightET){
		return ProcessDataImpl.setWristBandGestureAndLight(carrayArray,StartHour, EndHour,type,languageType,gbBackLightST,gbBackLightET);
	}
	
	/**
	 * 手机状态 设置
	 * @param phoneStatuse
	 * @param language_type
	 * @param xixi_time
	 * @param inPhone
	 * @return
	 */
	public byte[] setPhoneStatue(int phoneStatuse,int language_type,int xixi_time,ArrayList<Map<String, Integer>> inPhone) {
		return ProcessDataImpl.setPhoneStatue(phoneStatuse, language_type, xixi_time, inPhone);
	}
	
	/**
	 * 设置心率参数
	 * @param age
	 * @param length
	 * @param max_length
	 * @return
	 */
	public byte [] setHeartRate_params(int age,int length,int max_length){
		return ProcessDataImpl.setHeartRate_params(age, length, max_length);
	}
	
	
	
	/**
	 * 同步心率
	 * @param index
	 * @return
	 */
	public byte[] syncHeartRateData(int index){
		return ProcessDataImpl.syncHeartRateData(index);
	}
	
	
	/**
	 * 同步心率
	 * @param index
	 * @return
	 */
	public byte[] syncHeartRateHoursData(int index){
		return ProcessDataImpl.syncHeartRateHoursData(index);
	}
	
	/**
	 * 设备状态
	 * @return
	 */
	public byte[] getDeviceStateDate(){
		return ProcessDataImpl.getDeviceStateDate();
	}
	
	/**
	 * 检测心率
	 * @param state
	 * @return
	 */
	public byte[] openOrcloseHeartRate(int state){
		// The flag follows the requested state: 0 sets it true, 2 sets it false, and any other
		// value such as 1 leaves it as it was; the packet is built for every state.
		if(state == 0){
			//开始检测心率
			setHeartrate_flag(true);
		}else if(state == 2){
			//停止检测心率
			setHeartrate_flag(false);
		}
		return ProcessDataImpl.openOrcloseHeartRate(state);
	}
	
	/**
	 * 设置
	 * @return
	 */
	public byte[] setiwownlib(byte type){
		return ProcessDataImpl.setiwownlib(type);
	}
	
	/**
	 * 查询电量
	 * @return
	 */
	public byte[] getPower(){
		return ProcessDataImpl.getPower();
	}
	
	/**
	 * 获取版本号
	 * @return
	 */
	public byte[] getFmVersionInfo(){
		return ProcessDataImpl.getFmVersionInfo();
	}
	
	
	/**
	 * 设备重启
	 * @return
	 */
	public byte[] getFmRestart(){
		return ProcessDataImpl.getFmRestart();
	}
	
	
	/**
	 * 获取久坐
	 * @return
	 */
	public byte[] readSedentaryReminder(){
		return ProcessDataImpl.readSedentaryReminder();
	}
	
	/**
	 * 读取运动同步信息
	 * @return
	 */
	public byte[] readSportSyncInfo(){
		return ProcessDataImpl.readSportSyncInfo();
	}
	
	
	/**
	 * 读取闹钟
	 * @param index
	 * @return
	 */
	public byte[] readWristBandClock(int index){
		return ProcessDataImpl.readWristBandClock(index);
	}
	
	/**
	 * 根据 身高，体重，性别，生日，步数 制造用户数据
	 */
	public byte[] writeWristBandUserNew(int height,int weight,int gender,String birthday,int steps){
		return ProcessDataImpl.writeWristBandUserNew(height, weight, gender, birthday, steps );
	}
	
	/**
	 * 写入日期
	 * @return
	 */
	public byte[] writeWristBandDateNew(){
		return ProcessDataImpl.writeWristBandDateNew();
	}
	
	/**
	 * 存储同步心率和睡眠数据的时间
	 * @param data
	 */
	public void saveHeartSleepLog(byte[] data){
		ProcessDataImpl.saveHeartSleepLog(data);
	}
	
	/**
	 * 小数据
	 * 注意：今天
	 * @return
	 */
	public byte[] writeWristDialy() {
		return ProcessDataImpl.writeWristDialy();
	}

	public byte[] writeVersion(){
		return ProcessDataImpl.writeVersion();
	}

	
	/**
	 * 默认数值
	 * @return
	 */
	public byte[] writeWristBandMintunue(){
		return ProcessDataImpl.writeWristBandMintunue();
	}
	
	/**
	 * 升级设备
	 * @return
	 */
	public byte[] updateDevice(){
		return ProcessDataImpl.updateDevice();
	}
	
	/**
	 * 发送获取大数据命令
	 * @return
	 */
	public byte [] readDialyData(){
		return ProcessDataImpl.readDialyData();
	}
	
	/**
	 * 取消绑定,手环一切恢复出厂设置 重新开始
	 */
	public byte[] unbindWristband(){
		return ProcessDataImpl.unbindWristband();
	}

	/**
	 * 写入大数据
	 * @param hasNext
	 * @param index
	 * @param model
	 * @return
	 */
	public byte[] writeWristBandData(boolean hasNext,byte index,ArrayList<byte[]> model){
		return ProcessDataImpl.writeWristBandData(hasNext, index, model);
	}
	
	/**
	 * 写入大数据
	 * @param hasNext
	 * @param index
	 * @param model
	 * @return
	 */
	public byte[] writeWristBandDataByte(boolean hasNext,byte index,ArrayList<Byte> model){
		return ProcessDataImpl.writeWristBandDataByte(hasNext, index, model);
	}
	
	/**
	 * Packs two nibbles into one header byte, with hasNext in the high four bits and dialy_type in
	 * the low four. For example, 1 and 5 give 0x15 (21), and hasNext 0x12 is cut to 2, giving
	 * 0x25. Results above 0x7F become negative bytes, so 15 and 0 give -16.
	 */
	public byte form_Header(int hasNext, int dialy_type) {
		return (byte) ((hasNext & 0x0F) << 4 | dialy_type & 0x0F);
	}
	

	/**
	 * 写入电量内容
	 * @param context
	 */
	public void writePowerToDevice(Context context){
		ProcessDataImpl.writePowerToDevice(context);
	}
	
	/**
	 * 写入天气
	 * @param unitType 单位
	 * @param temperature 温度
	 * @param weather 天气
	 * @param pm pm值
	 * @return
	 */
	public byte[] writeWeather(int unitType, int temperature,int weather, int pm){
		return ProcessDataImpl.writeWeather(unitType,temperature,weather,pm);
	}
	
	/**
	 * 写入心率提醒
	 * @param isOn
	 * @param highHeart
	 * @param lowHeart
	 */
	public void  writeHeartReminder(boolean isOn,int highHeart,int lowHeart){
		// Unlike the packet builders, this queues the write itself on the background manager
		// instead of returning bytes, so it depends on mContext having been set.
		WriteOneDataTask task = new WriteOneDataTask(mContext, ProcessDataImpl.writeHeartRemind(isOn, highHeart, lowHeart));
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
	}
	
	/**
	 * 写入心率数据
	 * @param highreminderTime
	 * @return
	 */
	public byte[] writeHeartData(int highreminderTime){
		return ProcessDataImpl.writeHeartData(highreminderTime);
	}
	
	/**
	 * SPI字库导入
	 * @return
	 */
	public int getMemParamsSPI(){
		return ProcessDataImpl.getMemParamsSPI();
	}
	
	/**
	 * 设置是否正在心率检测
	 * @param flag
	 */
	public void setHeartrate_flag(boolean flag) {
		this.heartrate_flag = flag;
	}
	
	public void setCallbackHandler(CallbackHandler handler) {
		this.mCallbackHandler = handler;
	}

    /**
     * 清除所有运动目标
     */
	public void clearAllSport(){
		// Sends one sport-goal packet per day, queuing seven tasks in all.
		int times = 7; //共七天
		ArrayList<Byte> model = new ArrayList<Byte>();
		for(int i=1;i<=times;i++){
			model.clear();
			// 设置要操作的星期
			if(i==1){
				model.add(0, (byte) 0);
			}else if(i==2){
				model.add(0, (byte) 6);
			}else if(i==3){
				model.add(0, (byte) 5);
			}else if(i==4){
				model.add(0, (byte) 4);
			}else if(i==5){
				model.add(0, (byte) 3);
			}else if(i==6){
				model.add(0, (byte) 2);
			}else if(i==7){
				model.add(0, (byte) 1);
			}
			// 低字节、高字节
			model.add((byte) 32);
			model.add((byte) 3);
			model.add((byte) 1);
			// setSportGole runs here, before the next pass clears the shared list, so each packet
			// is built from that pass's four bytes before the list is reused.
			WriteOneDataTask task = new WriteOneDataTask(mContext, ProcessDataImpl.setSportGole(model));
			NewAgreementBackgroundThreadManager.getInstance().addTask(task);
		}
	}
    
	/**
	 * 是否连接
	 * @return
	 */
	public static boolean isConnected() {
		// Returns false until the service has connected and supplied mBle.
		return mBle != null ? mBle.isConnected() : false;
	}
	
	/**
	 * 断开连接
	 */
	public static void disconnect() {
		// The cast requires mBle to be an AndroidBle; when mBle is null the call is skipped
		// silently.
		if(mBle != null) {
			((AndroidBle)mBle).disconnect();
		}
	}
	
	public static void setWristBand(WristBand dev) {
		if(mBle != null) {
			((AndroidBle)mBle).setWristBand(dev);
		}
	}
	
	/**
	 * 获取连接设备
	 * @return
	 */
	public static WristBand getWristBand() {
		// Returns null both when no service is bound and when AndroidBle holds no band.
		WristBand dev = null;
		
		if(mBle != null) {
			dev = ((AndroidBle)mBle).getWristBand();
		}
		
		return dev;
	}
	
	/**
	 * 获取连接设备地址
	 * @return
	 */
	public static String getDeviceAddress() {
		// Looks the band up twice and returns null when no band is set.
		return getWristBand() != null ? getWristBand().getAddress() : null;
	}
	
	/**
	 * 设置断开后是否重连
	 * @param isNeedReconnect
	 */
	public static void setNeedReconnect(boolean isNeedReconnect) {
		if(mBle != null) {
			((AndroidBle)mBle).setNeedReconnect(isNeedReconnect);
		}
	}
	
	/**
	 * 开始扫描
	 */
	public void startLeScan() {
		if(mBle != null) {
			((AndroidBle)mBle).startScan();
		}
	}
	
	/**
	 * 停止扫描
	 */
	public static void stopLeScan() {
		if(mBle != null) {
			mBle.stopScan();
		}
	}
	
	/**
	 * 是否扫描中
	 * @return
	 */
	public static boolean isScanning() {
		return mBle != null ? mBle.isScanning() : false;
	}
	
	
	/**
	 * 设置设备
	 * @param dev
	 */
	public void setLeDevice(WristBand dev) {
		// Same as the static setWristBand, reached through the instance.
		setWristBand(dev);
	}
	
	
	/**
	 * 设备连接，断开后重连
	 */
	public static void connect(String devName, String devAddress) {
		if (mBle != null) {
			// An existing band is kept even when devAddress differs, so the name and address given
			// here only apply when no band is set yet.
			if (getWristBand() == null) {
				LogUtil.file("蓝牙进行重连 : " + "设置设备");
				
				((AndroidBle) mBle).setWristBand(new WristBand(devName, devAddress));
			}

			((AndroidBle) mBle).connect();
			// Automatic reconnect is switched on after the connect request has been issued.
			setNeedReconnect(true);
		}
	}


	
	/**
	 * Connects to the band already set and switches automatic reconnect off, unlike the
	 * two-argument connect.
	 */
	public static void connect() {
		if(mBle != null) {
			LogUtil.writeBleUpData2SD("解除绑定后连接");
			((AndroidBle)mBle).connect();
			setNeedReconnect(false);
		}
	}
	
	  /**
     *  按 UUID 读取 特征值
     *  @param cUUID UUID
     */
    public void readCharacteristic(UUID cUUID){
    	// mBle is cast without a null check; a null mBle or a missing band throws, and the catch
    	// below only prints the stack trace.
    	try {
    		AndroidBle wristBand = (AndroidBle)mBle;
            BluetoothGattCharacteristic c = wristBand.getCharacteristic(cUUID);
            if(c != null) {
            	// The GATT is found through the current band's address in AndroidBle's map; with
            	// no entry, nothing is read or logged.
            	BluetoothGatt gatt = wristBand.getBluetoothGatts().get(wristBand.getWristBand().getAddress());
        		
        		if(gatt != null && c != null) {
        			// true only means the read was started; the value arrives later through the
        			// GATT callback.
        			if(gatt.readCharacteristic(c)){
                        if (Constants.Debug.flag) {
                            LogUtil.i(TAG, "读取特征（UUID:" + cUUID.toString() +"）成功，等待回调响应...");
                        }
                    }else {
                        if (Constants.Debug.flag) {
                            LogUtil.e(TAG, "读取失败！UUID：" + cUUID.toString());
                        }
                    }
        		}
            }else {
                if (Constants.Debug.flag) {
                    LogUtil.w(TAG, "找不到（UUID"+cUUID.toString()+"）特征");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Silently drops the bytes when the service has not connected.
	 */
	public void writeDataToWristBand(byte[] byteCharacteristic) {
		if(mBle != null) {
			((AndroidBle)mBle).writeDataToWristBand(byteCharacteristic);
		}
	}
	
	/**
	 * 设置回调
	 */
	public void setNewQrCallbackHandler(NewQrCallbackHandler newqrHandler){
        this.mNewQrCallbackHandler= newqrHandler;
    }
	
	
	/**
	 * Set by openOrcloseHeartRate and setHeartrate_flag to record whether heart-rate detection was
	 * started.
	 */
	private boolean heartrate_flag = false;
	/**
	 * 开始心率回调
	 */
	public void startHeartrateUpdate(String fileDir) {
		// State 0 builds the start command and also sets heartrate_flag to true.
		byte[] bytes = openOrcloseHeartRate(0);
		WriteOneDataTask task = new WriteOneDataTask(mContext, bytes);
		task.setFlag(false);
		NewAgreementBackgroundThreadManager.getInstance().addTask(task);
		
		// fileDir is resolved relative to the root of external storage.
		File root = Environment.getExternalStorageDirectory();
		File file = new File(root, fileDir);
		((AndroidBle)mBle).getLineLists().clear();
		try {
			FileInputStream inputStream = new FileInputStream(file.getPath());
			try {
				// The file is decoded as UTF-8, and each line becomes one entry in AndroidBle's
				// list.
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = "";
				while((line = reader.readLine())!=null){
					((AndroidBle)mBle).getLineLists().add(line);
				}
				reader.close();
				inputStreamReader.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read error the stream is closed, and the lines read so far stay in the
				// list.
				try { inputStream.close(); } catch (IOException e2) { e2.printStackTrace(); }
			}
		} catch (FileNotFoundException e1) {
			// A missing file leaves the list empty, so no heart-rate update is sent below.
			e1.printStackTrace();
		}
		//读文件;
		//第一次发送心率 , 设置数据包
		if (!((AndroidBle)mBle).getLineLists().isEmpty()) {
			((AndroidBle)mBle).updateHeartRate(((AndroidBle)mBle).getLineLists().get(0));
		}
	}
}
