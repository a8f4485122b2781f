package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The feature table the server gives for one band model and firmware version; setting is a JSON list
 * of DeviceSettingsDownCode.DataBean.SettingBean.
 */
public class TB_DeviceSettings extends DataSupport {
    private String model;
    private String version;
    private String setting;
    private long time;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
