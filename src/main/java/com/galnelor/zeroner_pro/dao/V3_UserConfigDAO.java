/*
 * Copies a fixed set of user configuration values between a V3_userConfig object and one private
 * SharedPreferences file. readUserConfig overwrites each field from the file, passing the object's
 * current value as the default, so a key that is absent leaves that field unchanged.
 * saveUserConfig writes the same keys back in one editor batch and commits it. Each key must use
 * the same name and value type in both methods, or a saved value is never read back.
 */
package com.galnelor.zeroner_pro.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;

public class V3_UserConfigDAO {
    /**
     * Renaming this file leaves values already stored under the old name unread.
     */
    private static final String PREFERENCE_FILE_NAME = "V3_UserConfig_Preferences";

    /**
     * MODE_PRIVATE limits the file to this application's own user ID.
     */
    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * On a first run the file is empty, so every get call returns the default it was given, which
     * is the object's own field value, and the object keeps the values it already had.
     */
    public static void readUserConfig(Context context, V3_userConfig userConfig) {
        SharedPreferences dataHolder = getDefaultSharedPreferences(context);

        userConfig.setFmInfoCanClear( dataHolder.getString("com.kunekt.healthy.FM_INFO_CAN_CLEAR_WHEN_UNBIND", userConfig.getFmInfoCanClear()));
        // Read with getLong to match putLong in saveUserConfig. Reading a key with a different
        // type than it was stored with throws ClassCastException.
        userConfig.setLast_get_setting_time( dataHolder.getLong("com.kunekt.healthy.LAST_GET_SETTING_TIME", userConfig.getLast_get_setting_time() ) );
        userConfig.setLastFwVersion( dataHolder.getString("com.kunekt.healthy.LAST_FW_VERSION", userConfig.getLastFwVersion() ) );
        userConfig.setLastDeviceAddress( dataHolder.getString("com.kunekt.healthy.LAST_MAC", userConfig.getLastDeviceAddress() ) );
        userConfig.setPullView_timeStamp( dataHolder.getString("com.kunekt.healthy.lingyi.v3.PULLVIEW_LAST_TIMESTAMP", userConfig.getPullView_timeStamp() ) );
        // The int read here pairs with putInt under the same key in saveUserConfig.
        userConfig.setIndex( dataHolder.getInt("com.kunekt.healthy.DATA_0X28_INDEX", userConfig.getIndex()) );
        userConfig.setSameDevice( dataHolder.getBoolean("com.kunekt.healthy.IS_SAME_DEVICE", userConfig.isSameDevice()) );
        userConfig.setMac( dataHolder.getString("com.kunekt.healthy.DEVICE_MAC", userConfig.getMac() ) );
        userConfig.setUserExist( dataHolder.getBoolean("com.kunekt.healthy.USER_EXIST", userConfig.isUserExist() ) );
        userConfig.setTagetWeight( dataHolder.getString("com.kunekt.healthy.TAGET_WEIGHT", userConfig.getTagetWeight()) );
        userConfig.setHeartrateStr( dataHolder.getString("com.kunekt.healthy.HEARTRATE_PARAMS_JSON", userConfig.getHeartrateStr() ) );
        userConfig.setIsWx( dataHolder.getInt("com.kunekt.healthy.WX_LOGIN_ACTION", userConfig.getIsWx()));
        userConfig.setTicker( dataHolder.getString("com.kunekt.healthy.TICKER_URL", userConfig.getTicker() ) );
        userConfig.setWxLoingOrBind( dataHolder.getInt("com.kunekt.healthy.WX_BIND_OR_LOGIN", userConfig.getWxLoingOrBind()) );
        userConfig.setWechatOpenId( dataHolder.getString("com.kunekt.healthy.WX_OPEND_ID", userConfig.getWechatOpenId()) );
        userConfig.setDate( dataHolder.getString("com.kunekt.healthy.DATE_SOFT_PUSH", userConfig.getDate() ) );
        userConfig.setBleFlag( dataHolder.getBoolean("com.kunekt.healthy.DEV_BLE_LOG", userConfig.isBleFlag()) );
        userConfig.setAppFlag( dataHolder.getBoolean("com.kunekt.healthy.DEV_APP_LOG", userConfig.isAppFlag() ) );
        userConfig.setAdsFlag( dataHolder.getBoolean("com.kunekt.healthy.ADS_URL_CHANGE", userConfig.isAdsFlag() ) );
        userConfig.setFm_mac( dataHolder.getString("com.kunekt.healthy.FM_UPDATE_MAC", userConfig.getFm_mac() ) );
        userConfig.setLoginName( dataHolder.getString("com.kunekt.healthy.LOGIN_NAME", userConfig.getLoginName() ) );
        userConfig.setIsUpdate( dataHolder.getBoolean("com.kunekt.healthy.IS_UPDATE", userConfig.isUpdate() ) );
        userConfig.setAvatarLastModifiTime( dataHolder.getString("com.kunekt.healthy.AVATAR_LAST_MODIFI_TIME", userConfig.getAvatarLastModifiTime() ) );
        userConfig.setLoginSuccess(dataHolder.getBoolean("com.kunekt.healthy.Login_Success", userConfig.isLoginSuccess()));
        userConfig.setGuideFlag(dataHolder.getBoolean("com.kunekt.healthy.Guide_MyProfile", userConfig.isGuideFlag()));
    }

    /**
     * All puts are collected in one editor, and none of them takes effect until commit.
     */
    public static void saveUserConfig(Context context, V3_userConfig userConfig) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();

        // Passing null to putString removes the key, so a null field here makes the next read fall
        // back to whatever the object already holds.
        editor.putString("com.kunekt.healthy.FM_INFO_CAN_CLEAR_WHEN_UNBIND", userConfig.getFmInfoCanClear());
        editor.putLong("com.kunekt.healthy.LAST_GET_SETTING_TIME", userConfig.getLast_get_setting_time() );
        editor.putString("com.kunekt.healthy.LAST_FW_VERSION", userConfig.getLastFwVersion() );
        editor.putString("com.kunekt.healthy.lingyi.v3.PULLVIEW_LAST_TIMESTAMP", userConfig.getPullView_timeStamp());
        editor.putInt("com.kunekt.healthy.DATA_0X28_INDEX", userConfig.getIndex() );
        editor.putBoolean("com.kunekt.healthy.IS_SAME_DEVICE", userConfig.isSameDevice() );
        editor.putString("com.kunekt.healthy.DEVICE_MAC", userConfig.getMac() );
        editor.putBoolean("com.kunekt.healthy.USER_EXIST", userConfig.isUserExist() );
        editor.putString("com.kunekt.healthy.TAGET_WEIGHT", userConfig.getTagetWeight() );
        editor.putString("com.kunekt.healthy.HEARTRATE_PARAMS_JSON", userConfig.getHeartrateStr() );
        editor.putInt("com.kunekt.healthy.WX_LOGIN_ACTION", userConfig.getIsWx() );
        editor.putString("com.kunekt.healthy.TICKER_URL", userConfig.getTicker() );
        editor.putInt("com.kunekt.healthy.WX_BIND_OR_LOGIN", userConfig.getWxLoingOrBind() );
        editor.putString("com.kunekt.healthy.WX_OPEND_ID", userConfig.getWechatOpenId() );
        editor.putString("com.kunekt.healthy.DATE_SOFT_PUSH", userConfig.getDate() );
        editor.putBoolean("com.kunekt.healthy.DEV_BLE_LOG", userConfig.isBleFlag() );
        editor.putBoolean("com.kunekt.healthy.DEV_APP_LOG", userConfig.isAppFlag() );
        editor.putBoolean("com.kunekt.healthy.ADS_URL_CHANGE", userConfig.isAdsFlag() );
        editor.putString("com.kunekt.healthy.FM_UPDATE_MAC", userConfig.getFm_mac());
        editor.putString("com.kunekt.healthy.LOGIN_NAME", userConfig.getLoginName() );
        editor.putBoolean("com.kunekt.healthy.IS_UPDATE", userConfig.isUpdate() );
        editor.putString("com.kunekt.healthy.AVATAR_LAST_MODIFI_TIME", userConfig.getAvatarLastModifiTime());
        editor.putBoolean("com.kunekt.healthy.Login_Success", userConfig.isLoginSuccess());
        editor.putBoolean("com.kunekt.healthy.Guide_MyProfile", userConfig.isGuideFlag());
        // LAST_MAC is written last, but order inside the batch does not matter because commit
        // applies every change together.
        editor.putString("com.kunekt.healthy.LAST_MAC", userConfig.getLastDeviceAddress());
        // commit writes to disk on the calling thread before it returns. Its boolean success
        // result is not checked here.
        editor.commit();
    }

}
