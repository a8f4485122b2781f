package com.pelmenex.device_module.device_setting.configure;

import android.text.TextUtils;

import com.galnelor.zeroner_pro.moldel.FMdeviceInfo;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.google.gson.Gson;

public class DeviceUtils {
    /** The bound band's information from frame 0x00; empty before the band has sent it. */
    public static FMdeviceInfo getDeviceInfo() {
        String json = UserConfig.getInstance().getDevicesInfo();
        return TextUtils.isEmpty(json) ? new FMdeviceInfo() : new Gson().fromJson(json, FMdeviceInfo.class);
    }
}
