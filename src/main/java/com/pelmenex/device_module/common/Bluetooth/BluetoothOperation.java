package com.pelmenex.device_module.common.Bluetooth;

import com.galnelor.zeroner_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.zeroner_pro.biz.DeviceSettingsBiz;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.google.gson.Gson;

public class BluetoothOperation {
    /** Setting type of bands that keep a contact list. */
    public static final int CONTACTS_SETTING = 21;

    /** Whether the bound band keeps a contact list, as its feature table says. */
    public static boolean isMtk() {
        TB_DeviceSettings settings = DeviceSettingsBiz.getInstance().queryDevSettings();
        if (settings == null) return false;
        for (DeviceSettingsDownCode.DataBean.SettingBean bean
                : new Gson().fromJson(settings.getSetting(), DeviceSettingsDownCode.DataBean.SettingBean[].class)) {
            if (bean.getType() == CONTACTS_SETTING) return true;
        }
        return false;
    }
}
