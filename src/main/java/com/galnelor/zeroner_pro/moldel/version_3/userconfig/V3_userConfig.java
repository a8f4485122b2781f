/*
 * Keeps one shared V3_userConfig per application context. getInstance builds a fresh object,
 * passes it to V3_UserConfigDAO.readUserConfig, and then returns that same object until the
 * context changes or clear replaces it. The setters change only memory; nothing is written out
 * until save hands the object to saveUserConfig. instance and loadedFor are static and shared by
 * every caller, and getInstance is synchronized on the class.
 */
package com.galnelor.zeroner_pro.moldel.version_3.userconfig;

import android.content.Context;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.dao.V3_UserConfigDAO;

/**
 * Login, band and guide state, persisted by V3_UserConfigDAO. getInstance() reloads when the
 * application changes.
 */
public class V3_userConfig {
    /**
     * The cached object. clear assigns this field directly, so a caller still holding the old
     * reference keeps the old values.
     */
    private static V3_userConfig instance;
    /**
     * The application context the cache was loaded for. It is compared by reference, not with
     * equals.
     */
    private static Context loadedFor;

    /**
     * A new object starts with null strings, zero numbers and false flags; readUserConfig receives
     * it right after construction.
     */
    private String fmInfoCanClear;
    private long last_get_setting_time;
    private String lastFwVersion;
    private String lastDeviceAddress;
    private String pullView_timeStamp;
    private int index;
    private boolean sameDevice;
    private String mac;
    private boolean userExist;
    private String tagetWeight;
    private String heartrateStr;
    private int isWx;
    private String ticker;
    private int wxLoingOrBind;
    private String wechatOpenId;
    private String date;
    private boolean bleFlag;
    private boolean appFlag;
    private boolean adsFlag;
    private String fm_mac;
    private String loginName;
    private boolean isUpdate;
    private String avatarLastModifiTime;
    private boolean loginSuccess;
    private boolean guideFlag;
    private boolean newProtocol;

    public static synchronized V3_userConfig getInstance(Context context) {
        // Using the application context means an activity and a service of the same app map to the
        // same cached object and do not trigger a reload.
        Context app = context.getApplicationContext();
        // A reload throws away the previous object together with any setter changes that were not
        // saved. For example, calling setMac and then getInstance with a different application
        // context returns a freshly read object without that mac.
        if (instance == null || loadedFor != app) {
            loadedFor = app;
            instance = new V3_userConfig();
            V3_UserConfigDAO.readUserConfig(app, instance);
        }
        return instance;
    }

    public static V3_userConfig getInstance() {
        // Delegates to getInstance(Context) with ZeronerApplication.context(), so the same reload
        // check applies.
        return getInstance(ZeronerApplication.context());
    }

    public void save(Context context) {
        // Saves this object, which need not be the current instance: after clear or a reload,
        // saving an old reference writes that object's old values.
        V3_UserConfigDAO.saveUserConfig(context, this);
    }

    /** Resets every value to its default and stores that. */
    public void clear(Context context) {
        // loadedFor is left unchanged, so the next getInstance call with the same application
        // returns this blank object instead of reading storage again.
        instance = new V3_userConfig();
        V3_UserConfigDAO.saveUserConfig(context, instance);
    }

    /** Whether the bound band speaks the newer protocol; no band reported so far does. */
    public boolean isNewProtocol() {
        return newProtocol;
    }

    /**
     * From here on the accessors are plain: each setter only assigns its field, and storage
     * changes only when save is called.
     */
    public String getFmInfoCanClear() {
        return fmInfoCanClear;
    }

    public void setFmInfoCanClear(String fmInfoCanClear) {
        this.fmInfoCanClear = fmInfoCanClear;
    }

    public long getLast_get_setting_time() {
        return last_get_setting_time;
    }

    public void setLast_get_setting_time(long last_get_setting_time) {
        this.last_get_setting_time = last_get_setting_time;
    }

    public String getLastFwVersion() {
        return lastFwVersion;
    }

    public void setLastFwVersion(String lastFwVersion) {
        this.lastFwVersion = lastFwVersion;
    }

    public String getLastDeviceAddress() {
        return lastDeviceAddress;
    }

    public void setLastDeviceAddress(String lastDeviceAddress) {
        this.lastDeviceAddress = lastDeviceAddress;
    }

    public String getPullView_timeStamp() {
        return pullView_timeStamp;
    }

    public void setPullView_timeStamp(String pullView_timeStamp) {
        this.pullView_timeStamp = pullView_timeStamp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSameDevice() {
        return sameDevice;
    }

    public void setSameDevice(boolean sameDevice) {
        this.sameDevice = sameDevice;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isUserExist() {
        return userExist;
    }

    public void setUserExist(boolean userExist) {
        this.userExist = userExist;
    }

    public String getTagetWeight() {
        return tagetWeight;
    }

    public void setTagetWeight(String tagetWeight) {
        this.tagetWeight = tagetWeight;
    }

    public String getHeartrateStr() {
        return heartrateStr;
    }

    public void setHeartrateStr(String heartrateStr) {
        this.heartrateStr = heartrateStr;
    }

    public int getIsWx() {
        return isWx;
    }

    public void setIsWx(int isWx) {
        this.isWx = isWx;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public int getWxLoingOrBind() {
        return wxLoingOrBind;
    }

    public void setWxLoingOrBind(int wxLoingOrBind) {
        this.wxLoingOrBind = wxLoingOrBind;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isBleFlag() {
        return bleFlag;
    }

    public void setBleFlag(boolean bleFlag) {
        this.bleFlag = bleFlag;
    }

    public boolean isAppFlag() {
        return appFlag;
    }

    public void setAppFlag(boolean appFlag) {
        this.appFlag = appFlag;
    }

    public boolean isAdsFlag() {
        return adsFlag;
    }

    public void setAdsFlag(boolean adsFlag) {
        this.adsFlag = adsFlag;
    }

    public String getFm_mac() {
        return fm_mac;
    }

    public void setFm_mac(String fm_mac) {
        this.fm_mac = fm_mac;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getAvatarLastModifiTime() {
        return avatarLastModifiTime;
    }

    public void setAvatarLastModifiTime(String avatarLastModifiTime) {
        this.avatarLastModifiTime = avatarLastModifiTime;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isGuideFlag() {
        return guideFlag;
    }

    public void setGuideFlag(boolean guideFlag) {
        this.guideFlag = guideFlag;
    }

}
