/*
 * A reply that adds, to the inherited retCode and message, a data object holding a list of
 * settings, each of which carries only an int type.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

import java.util.List;

public class DeviceSettingsDownCode extends RetCode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SettingBean> setting;

        public List<SettingBean> getSetting() {
            return setting;
        }

        public static class SettingBean {
            private int type;

            public int getType() {
                return type;
            }
        }
    }

}
