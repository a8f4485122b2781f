/*
 * Holds account, profile, band and reminder settings plus daily figures in one object that Gson
 * turns into a single JSON string under the key "json". getInstance() builds it once per
 * application context, from that string or from field defaults when nothing is stored. Setters
 * change only memory until save() writes the whole object back, and clear() wipes the file and
 * replaces the shared object. A few methods map app settings to band flags: unit, centigrade and
 * language.
 */
package com.galnelor.zeroner_pro.moldel;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * The app's settings and daily state, kept as one JSON document in the private preferences file
 * "UserConfig". getInstance() reloads when the application changes.
 */
public class UserConfig {
    /**
     * The shared object. Gson skips static fields, so neither this nor loadedFor ends up in the
     * stored JSON.
     */
    private static UserConfig instance;
    /**
     * The context the instance was read for, compared by reference; a different application
     * context forces a fresh read, discarding unsaved changes of the old object. prefs() opens the
     * file through it, so getInstance() must have run first.
     */
    private static Context loadedFor;

    /**
     * Every non-static field is written by save() under its own name as the JSON key. Renaming a
     * field leaves the stored value under the old key, and the field then loads with its default.
     */
    private String userName;
    private String password;
    private String email;
    /**
     * Id of the signed-in user, 0 until set. MyHomePresenter and ScheduleManager pass it as text
     * to their uid=? queries, so rows saved under one id stay out of view while another is set.
     */
    private long newUID;
    private String qqOpenId;
    private int qqOtherlogin;
    private int wechatLogin;
    private boolean first;
    private String app_version;
    private int appVision;
    private boolean spalish;
    private boolean upUserInfoSuccess;
    private boolean reflush;
    private int ringModel;
    private String connectOk;
    private String bitmap;
    private String photoURL;
    private int height;
    private float weight;
    /**
     * 1 by default; isEnglishUnit treats only 2 as imperial, so any other number reads as metric.
     */
    private int profileUnit = 1;
    /**
     * Read directly by isFahrenheit and inverted by getCentigrade; false by default, which reads
     * as centigrade.
     */
    private boolean fahrenheit;
    /**
     * Step goal as text; null or empty means none and MyHomePresenter then uses 10000, otherwise
     * it parses the text with Integer.parseInt.
     */
    private String taget_step;
    private float targetWeight2;
    /**
     * Initial values such as this 50 survive loading. Gson creates the object through the implicit
     * no-argument constructor, so a field absent from the stored JSON keeps its initial value,
     * while one present replaces it, even with 0 or false.
     */
    private int targerWeight = 50;
    /**
     * Starts at -1 until a value is set.
     */
    private int sportPurpose = -1;
    private boolean firstWeight = true;
    private String dailyTime;
    /**
     * The daily figures start as the text "0", not null, until a caller sets them.
     */
    private String dailyStep = "0";
    private String dailydistance = "0";
    private String dailycalory = "0";
    private String dailySport;
    private boolean haveUpLogToday;
    private boolean haveUpWriteLog;
    private boolean haveUpNotifyLog;
    private String derviceName;
    private String derviceAddress;
    private String sleepDevice;
    private String deviceModel;
    private String devicesInfo;
    private String power;
    private String types;
    private String selectedTypes;
    private boolean support08;
    private boolean hasGuideDevFrg;
    private int guideType;
    private boolean light;
    private boolean gesture;
    /**
     * is24Hours and autoSleep default to true; the other switches in this group default to false.
     */
    private boolean is24Hours = true;
    private boolean autoSleep = true;
    private boolean autoHr;
    private boolean inverseColor;
    private int dateFormat;
    private int backLightStartTime;
    private int backLightEndTime;
    private String backLightTime;
    private int gs_bl_startTime;
    private int gs_bl_endTime;
    private boolean heartGuide;
    private int heart_guide_start;
    private int heart_guide_end;
    private int heart_guide_type;
    private boolean chooseLanguage;
    private int languageType;
    private boolean disconnectTip;
    private int phoneShakeMode;
    /**
     * Each reminder kind has a mode and a count; counts start at 1 and modes at 0.
     */
    private int phoneShakeNum = 1;
    private int clockShakeMode;
    private int clockShakeNum = 1;
    private int scheduleShakeMode;
    private int scheduleShakeNum = 1;
    private int smsShakeMode;
    private int smsShakeNum = 1;
    private int sedentaryShakeMode;
    private int sedentaryShakeNum = 1;
    private int heartGuideShakeMode;
    private int heartGuideShakeNum = 1;
    private boolean sedentaryOn;
    /**
     * Sedentary defaults are off, start 9, end 18 and interval 60; the setters store any value
     * without range checks.
     */
    private int sedentaryStart = 9;
    private int sedentaryEnd = 18;
    private int sedentaryInterval = 60;
    private boolean clientWeather;
    /**
     * 0 until a weather time is stored.
     */
    private long weatherTime;
    private String temperature;
    private String condition;
    private String locality;
    private String country;
    /**
     * Coordinates are kept as text in whatever form the caller gives.
     */
    private String latitude;
    private String longitude;

    /**
     * Synchronized so concurrent first calls load once and all get the same object.
     */
    public static synchronized UserConfig getInstance() {
        Context context = ZeronerApplication.context();
        // Loads on first use and whenever ZeronerApplication.context() returns a different object
        // from last time.
        if (instance == null || loadedFor != context) {
            loadedFor = context;
            String json = prefs().getString("json", null);
            // No stored string yields a default object; a stored string that isn't valid JSON for
            // this class makes Gson throw JsonSyntaxException.
            instance = json == null ? new UserConfig() : new Gson().fromJson(json, UserConfig.class);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        // With loadedFor still null, before any getInstance() call, this throws
        // NullPointerException.
        return loadedFor.getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
    }

    public void save() {
        // Writes the whole object over the previous string; commit() returns only after the write
        // finishes, and its success flag is ignored.
        prefs().edit().putString("json", new Gson().toJson(this)).commit();
    }

    /** Forgets every stored value; the singleton starts again from the defaults. */
    public void clear() {
        // The object clear() runs on keeps its values. getInstance() returns the new one, and a
        // later save() through an old reference writes the old values back.
        prefs().edit().clear().commit();
        // The new defaults are not written; the file stays empty until save().
        instance = new UserConfig();
    }

    /** Language the geocoder answers in. */
    public String getLanguage() {
        // Tag of the phone's default locale, such as "en-US" or "zh-CN", not the stored
        // languageType.
        return Locale.getDefault().toLanguageTag();
    }

    /** Whether the band shows English text: any phone language but Chinese. */
    public boolean isEnglish() {
        // Compares only the language part, so "zh-CN" and "zh-TW" both give false, while "en",
        // "fr" or any other language gives true.
        return !"zh".equals(Locale.getDefault().getLanguage());
    }

    /** The band's unit flag is the profile unit: 2 is imperial. */
    public boolean isEnglishUnit() {
        // With the default 1 this is false.
        return profileUnit == 2;
    }

    public void setEnglishUnit(boolean englishUnit) {
        // Stores only 1 or 2, unlike setProfileUnit, which stores any int.
        profileUnit = englishUnit ? 2 : 1;
    }

    /** The band's centigrade flag is the opposite of the app's Fahrenheit setting. */
    public boolean getCentigrade() {
        // The same field isFahrenheit returns, inverted.
        return !fahrenheit;
    }

    public void setCentigrade(boolean centigrade) {
        // setFahrenheit(false) and setCentigrade(true) have the same effect.
        fahrenheit = !centigrade;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getNewUID() {
        return newUID;
    }

    public void setNewUID(long newUID) {
        // Later uid queries in MyHomePresenter and ScheduleManager select this id's rows at once;
        // the file keeps the old id until save().
        this.newUID = newUID;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public int getQqOtherlogin() {
        return qqOtherlogin;
    }

    public void setQqOtherlogin(int qqOtherlogin) {
        this.qqOtherlogin = qqOtherlogin;
    }

    public int getWechatLogin() {
        return wechatLogin;
    }

    public void setWechatLogin(int wechatLogin) {
        this.wechatLogin = wechatLogin;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getAppVision() {
        return appVision;
    }

    public void setAppVision(int appVision) {
        this.appVision = appVision;
    }

    public boolean isSpalish() {
        return spalish;
    }

    public void setSpalish(boolean spalish) {
        this.spalish = spalish;
    }

    public boolean isUpUserInfoSuccess() {
        return upUserInfoSuccess;
    }

    public void setUpUserInfoSuccess(boolean upUserInfoSuccess) {
        this.upUserInfoSuccess = upUserInfoSuccess;
    }

    public boolean isReflush() {
        return reflush;
    }

    public void setReflush(boolean reflush) {
        this.reflush = reflush;
    }

    public int getRingModel() {
        return ringModel;
    }

    public void setRingModel(int ringModel) {
        this.ringModel = ringModel;
    }

    public String getConnectOk() {
        return connectOk;
    }

    public void setConnectOk(String connectOk) {
        this.connectOk = connectOk;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getProfileUnit() {
        return profileUnit;
    }

    public void setProfileUnit(int profileUnit) {
        this.profileUnit = profileUnit;
    }

    public boolean isFahrenheit() {
        return fahrenheit;
    }

    public void setFahrenheit(boolean fahrenheit) {
        // Also flips what getCentigrade returns.
        this.fahrenheit = fahrenheit;
    }

    public String getTaget_step() {
        return taget_step;
    }

    public void setTaget_step(String taget_step) {
        // Must be digits, or null or empty, for MyHomePresenter's Integer.parseInt to accept it;
        // no check happens here.
        this.taget_step = taget_step;
    }

    public float getTargetWeight2() {
        return targetWeight2;
    }

    public void setTargetWeight2(float targetWeight2) {
        this.targetWeight2 = targetWeight2;
    }

    public int getTargerWeight() {
        return targerWeight;
    }

    public void setTargerWeight(int targerWeight) {
        this.targerWeight = targerWeight;
    }

    public int getSportPurpose() {
        return sportPurpose;
    }

    public void setSportPurpose(int sportPurpose) {
        this.sportPurpose = sportPurpose;
    }

    public boolean isFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(boolean firstWeight) {
        this.firstWeight = firstWeight;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public String getDailyStep() {
        return dailyStep;
    }

    public void setDailyStep(String dailyStep) {
        this.dailyStep = dailyStep;
    }

    public String getDailydistance() {
        return dailydistance;
    }

    public void setDailydistance(String dailydistance) {
        this.dailydistance = dailydistance;
    }

    public String getDailycalory() {
        return dailycalory;
    }

    public void setDailycalory(String dailycalory) {
        this.dailycalory = dailycalory;
    }

    public String getDailySport() {
        return dailySport;
    }

    public void setDailySport(String dailySport) {
        this.dailySport = dailySport;
    }

    public boolean isHaveUpLogToday() {
        return haveUpLogToday;
    }

    public void setHaveUpLogToday(boolean haveUpLogToday) {
        this.haveUpLogToday = haveUpLogToday;
    }

    public boolean isHaveUpWriteLog() {
        return haveUpWriteLog;
    }

    public void setHaveUpWriteLog(boolean haveUpWriteLog) {
        this.haveUpWriteLog = haveUpWriteLog;
    }

    public boolean isHaveUpNotifyLog() {
        return haveUpNotifyLog;
    }

    public void setHaveUpNotifyLog(boolean haveUpNotifyLog) {
        this.haveUpNotifyLog = haveUpNotifyLog;
    }

    public String getDerviceName() {
        return derviceName;
    }

    public void setDerviceName(String derviceName) {
        this.derviceName = derviceName;
    }

    public String getDerviceAddress() {
        return derviceAddress;
    }

    public void setDerviceAddress(String derviceAddress) {
        this.derviceAddress = derviceAddress;
    }

    public String getSleepDevice() {
        return sleepDevice;
    }

    public void setSleepDevice(String sleepDevice) {
        this.sleepDevice = sleepDevice;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(String devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getSelectedTypes() {
        return selectedTypes;
    }

    public void setSelectedTypes(String selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public boolean isSupport08() {
        return support08;
    }

    public void setSupport08(boolean support08) {
        this.support08 = support08;
    }

    public boolean isHasGuideDevFrg() {
        return hasGuideDevFrg;
    }

    public void setHasGuideDevFrg(boolean hasGuideDevFrg) {
        this.hasGuideDevFrg = hasGuideDevFrg;
    }

    public int getGuideType() {
        return guideType;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isGesture() {
        return gesture;
    }

    public void setGesture(boolean gesture) {
        this.gesture = gesture;
    }

    public boolean isIs24Hours() {
        return is24Hours;
    }

    public void setIs24Hours(boolean is24Hours) {
        this.is24Hours = is24Hours;
    }

    public boolean isAutoSleep() {
        return autoSleep;
    }

    public void setAutoSleep(boolean autoSleep) {
        this.autoSleep = autoSleep;
    }

    public boolean isAutoHr() {
        return autoHr;
    }

    public void setAutoHr(boolean autoHr) {
        this.autoHr = autoHr;
    }

    public boolean isInverseColor() {
        return inverseColor;
    }

    /**
     * Named apart from its getter but sets the same field, whose JSON key is inverseColor.
     */
    public void setIsInverseColor(boolean inverseColor) {
        this.inverseColor = inverseColor;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getBackLightStartTime() {
        return backLightStartTime;
    }

    public void setBackLightStartTime(int backLightStartTime) {
        this.backLightStartTime = backLightStartTime;
    }

    public int getBackLightEndTime() {
        return backLightEndTime;
    }

    public void setBackLightEndTime(int backLightEndTime) {
        this.backLightEndTime = backLightEndTime;
    }

    public String getBackLightTime() {
        return backLightTime;
    }

    public void setBackLightTime(String backLightTime) {
        this.backLightTime = backLightTime;
    }

    public int getGs_bl_startTime() {
        return gs_bl_startTime;
    }

    public void setGs_bl_startTime(int gs_bl_startTime) {
        this.gs_bl_startTime = gs_bl_startTime;
    }

    public int getGs_bl_endTime() {
        return gs_bl_endTime;
    }

    public void setGs_bl_endTime(int gs_bl_endTime) {
        this.gs_bl_endTime = gs_bl_endTime;
    }

    public boolean isHeartGuide() {
        return heartGuide;
    }

    public void setHeartGuide(boolean heartGuide) {
        this.heartGuide = heartGuide;
    }

    public int getHeart_guide_start() {
        return heart_guide_start;
    }

    public void setHeart_guide_start(int heart_guide_start) {
        this.heart_guide_start = heart_guide_start;
    }

    public int getHeart_guide_end() {
        return heart_guide_end;
    }

    public void setHeart_guide_end(int heart_guide_end) {
        this.heart_guide_end = heart_guide_end;
    }

    public int getHeart_guide_type() {
        return heart_guide_type;
    }

    public void setHeart_guide_type(int heart_guide_type) {
        this.heart_guide_type = heart_guide_type;
    }

    public boolean isChooseLanguage() {
        return chooseLanguage;
    }

    public void setChooseLanguage(boolean chooseLanguage) {
        this.chooseLanguage = chooseLanguage;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        // Independent of getLanguage and isEnglish, which read the phone's locale instead.
        this.languageType = languageType;
    }

    public boolean isDisconnectTip() {
        return disconnectTip;
    }

    public void setDisconnectTip(boolean disconnectTip) {
        this.disconnectTip = disconnectTip;
    }

    public int getPhoneShakeMode() {
        return phoneShakeMode;
    }

    public void setPhoneShakeMode(int phoneShakeMode) {
        this.phoneShakeMode = phoneShakeMode;
    }

    public int getPhoneShakeNum() {
        return phoneShakeNum;
    }

    public void setPhoneShakeNum(int phoneShakeNum) {
        this.phoneShakeNum = phoneShakeNum;
    }

    public int getClockShakeMode() {
        return clockShakeMode;
    }

    public void setClockShakeMode(int clockShakeMode) {
        this.clockShakeMode = clockShakeMode;
    }

    public int getClockShakeNum() {
        return clockShakeNum;
    }

    public void setClockShakeNum(int clockShakeNum) {
        this.clockShakeNum = clockShakeNum;
    }

    public int getScheduleShakeMode() {
        return scheduleShakeMode;
    }

    public void setScheduleShakeMode(int scheduleShakeMode) {
        this.scheduleShakeMode = scheduleShakeMode;
    }

    public int getScheduleShakeNum() {
        return scheduleShakeNum;
    }

    public void setScheduleShakeNum(int scheduleShakeNum) {
        this.scheduleShakeNum = scheduleShakeNum;
    }

    public int getSmsShakeMode() {
        return smsShakeMode;
    }

    public void setSmsShakeMode(int smsShakeMode) {
        this.smsShakeMode = smsShakeMode;
    }

    public int getSmsShakeNum() {
        return smsShakeNum;
    }

    public void setSmsShakeNum(int smsShakeNum) {
        this.smsShakeNum = smsShakeNum;
    }

    public int getSedentaryShakeMode() {
        return sedentaryShakeMode;
    }

    public void setSedentaryShakeMode(int sedentaryShakeMode) {
        this.sedentaryShakeMode = sedentaryShakeMode;
    }

    public int getSedentaryShakeNum() {
        return sedentaryShakeNum;
    }

    public void setSedentaryShakeNum(int sedentaryShakeNum) {
        this.sedentaryShakeNum = sedentaryShakeNum;
    }

    public int getHeartGuideShakeMode() {
        return heartGuideShakeMode;
    }

    public void setHeartGuideShakeMode(int heartGuideShakeMode) {
        this.heartGuideShakeMode = heartGuideShakeMode;
    }

    public int getHeartGuideShakeNum() {
        return heartGuideShakeNum;
    }

    public void setHeartGuideShakeNum(int heartGuideShakeNum) {
        this.heartGuideShakeNum = heartGuideShakeNum;
    }

    public boolean isClientWeather() {
        return clientWeather;
    }

    public void setClientWeather(boolean clientWeather) {
        this.clientWeather = clientWeather;
    }

    public long getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(long weatherTime) {
        this.weatherTime = weatherTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isSedentaryOn() {
        return sedentaryOn;
    }

    public void setSedentaryOn(boolean sedentaryOn) {
        this.sedentaryOn = sedentaryOn;
    }

    public int getSedentaryStart() {
        return sedentaryStart;
    }

    public void setSedentaryStart(int sedentaryStart) {
        this.sedentaryStart = sedentaryStart;
    }

    public int getSedentaryEnd() {
        return sedentaryEnd;
    }

    /**
     * End is stored apart from start; nothing here keeps it after sedentaryStart.
     */
    public void setSedentaryEnd(int sedentaryEnd) {
        this.sedentaryEnd = sedentaryEnd;
    }

    public int getSedentaryInterval() {
        return sedentaryInterval;
    }

    public void setSedentaryInterval(int sedentaryInterval) {
        this.sedentaryInterval = sedentaryInterval;
    }
}
