/*
 * Static helpers for screen units, the app's version, email and phone checks, and sending the
 * stored weather to the band. The weather goes from UserConfig through NewUtil.getWeatherCode into
 * a WristBandDevice packet, which is queued on the band's write thread.
 */
package com.galnelor.zeroner_pro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import java.util.regex.Pattern;

public class Util {
    /**
     * Matches word characters, dots, plus or minus before the @, then a domain with at least one
     * dotted label after it.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Matches 6 to 15 digits with an optional leading plus. Spaces or dashes fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{6,15}$");

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getClientVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getClientVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Sends the stored temperature and condition, in the band's temperature unit, to a connected
     * band.
     */
    public static void setWeatherToWristband(Context context, boolean unitChanged) {
        String temperature = UserConfig.getInstance().getTemperature();
        if (!WristBandDevice.isConnected() || TextUtils.isEmpty(temperature)) {
            return;
        }
        // unitChanged is used only in this log line.
        LogUtil.d("weather", "to band, unit changed: " + unitChanged);
        // Unit 0 is Celsius and 1 is Fahrenheit. The temperature text must be a whole number for
        // parseInt, so "21.5" throws NumberFormatException.
        int unit = UserConfig.getInstance().getCentigrade() ? 0 : 1;
        byte[] data = WristBandDevice.getInstance().writeWeather(unit, Integer.parseInt(temperature),
                NewUtil.getWeatherCode(UserConfig.getInstance().getCondition()), 0);
        NewAgreementBackgroundThreadManager.getInstance().addWriteData(context, data);
    }
}
