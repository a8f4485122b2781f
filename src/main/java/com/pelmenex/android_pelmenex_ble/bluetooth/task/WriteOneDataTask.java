package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import android.content.Context;

import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.utils.Util;

/**
 * Writes one command to the band. A task built with isUnbind marks the unbind as written, so a
 * later link loss does not reconnect.
 */
public class WriteOneDataTask implements ITask {
    private final byte[] data;
    private final boolean isUnbind;
    /** Whether the write goes to the BLE upload log. */
    private boolean flag = true;
    private int retryCount;
    private boolean needRetry;

    public WriteOneDataTask(Context context, byte[] data) {
        this(context, data, false);
    }

    public WriteOneDataTask(Context context, byte[] data, boolean isUnbind) {
        this.data = data;
        this.isUnbind = isUnbind;
    }

    @Override
    public void task() {
        if (needRetry) {
            retryCount++;
            needRetry = false;
        }
        if (isUnbind) {
            NewAgreementBackgroundThreadManager.getInstance().setWriteUnbind(true);
        }
        if (flag) {
            LogUtil.writeBleUpData2SD("write " + Util.bytesToString(data));
        }
        WristBandDevice.getInstance().writeDataToWristBand(data);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isUnbind() {
        return isUnbind;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }
}
