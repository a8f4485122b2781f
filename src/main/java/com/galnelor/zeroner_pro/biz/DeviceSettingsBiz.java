/*
 * Stores and looks up, through LitePal, one settings row per band model and firmware version: save
 * writes the settings list as JSON, and queryDevSettings finds the row that matches the model from
 * UserConfig and the firmware version from V3_userConfig.
 */
package com.galnelor.zeroner_pro.biz;

import com.galnelor.zeroner_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.google.gson.Gson;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The feature table of the bound band, keyed by its model and firmware version.
 */
public class DeviceSettingsBiz {
    private static DeviceSettingsBiz mDeviceSettingsBiz = null;

    public static DeviceSettingsBiz getInstance() {
        // The instance is made on the first call and shared by every later call.
        if (mDeviceSettingsBiz == null) {
            mDeviceSettingsBiz = new DeviceSettingsBiz();
        }
        return mDeviceSettingsBiz;
    }

    private DeviceSettingsBiz() {
    }

    public boolean query_exist() {
        return queryDevSettings() != null;
    }

    /** The table for the band's current model and firmware, or null when none is stored. */
    public TB_DeviceSettings queryDevSettings() {
        String model = UserConfig.getInstance().getDeviceModel();
        String version = V3_userConfig.getInstance().getLastFwVersion();
        // Without both a model and a firmware version there is nothing to match, so no query runs.
        if (model == null || version == null) {
            return null;
        }
        List<TB_DeviceSettings> list = DataSupport.where("model=? and version=?", model, version).find(TB_DeviceSettings.class);
        // If several rows match, the first one the query returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public void save(String model, String version, List<DeviceSettingsDownCode.DataBean.SettingBean> setting) {
        TB_DeviceSettings settings = new TB_DeviceSettings();
        settings.setModel(model);
        settings.setVersion(version);
        settings.setSetting(new Gson().toJson(setting));
        settings.setTime(System.currentTimeMillis());
        // The condition is the same one the lookup uses, so saving a pair that is already stored
        // updates its row instead of adding another. time holds the save moment in epoch
        // milliseconds.
        settings.saveOrUpdate("model=? and version=?", model, version);
    }
}
