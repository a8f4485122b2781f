/*
 * Turns Handler messages into two callbacks: SCAN_FLAG passes a found WristBand to
 * onWristBandFindNewAgreement and CHARACTIC_FLAG calls onCharacteristicWriteData. Both hooks are
 * empty, so subclasses override them, and other message codes are ignored.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.pelmenex.android_pelmenex_ble.model.WristBand;

public class NewQrCallbackHandler extends Handler{
	
	public static final int SCAN_FLAG = 1;//搜索回调
	public static final int CHARACTIC_FLAG = 2;//发送回调
	/**
	 * 搜索到设备回调
	 * @param dev
	 */
	public void onWristBandFindNewAgreement(WristBand dev){}
	
	public void onCharacteristicWriteData(){}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case SCAN_FLAG:
			// obj must be an Object[] holding the WristBand at index 0; any other shape throws
			// ClassCastException.
			onWristBandFindNewAgreement((WristBand)((Object[])msg.obj)[0]);
			break;
		case CHARACTIC_FLAG:
			System.out.println("发送onCharacteristicWriteData");
			onCharacteristicWriteData();
			break;
		}
	}
}
