/*
 * Static helpers for screens and the band: weather icons and band codes from one keyword table,
 * unit conversions, age from a birthday, the last known position and the store page. The parsing
 * helpers turn bad input into a fallback value (null or 0) instead of throwing.
 */
package com.galnelor.zeroner_pro.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.R;

import java.util.Calendar;
import java.util.Locale;

public class NewUtil {
    /** Condition keyword → icon and the band's weather code; the last row is the fallback. */
    private static final Object[][] WEATHER = {
            {"snow", R.mipmap.weather_snow, 3},
            {"rain", R.mipmap.weather_rain, 2},
            {"cloud", R.mipmap.weather_cloudy, 1},
            {"sun", R.mipmap.weather_sunny, 0},
            {"clear", R.mipmap.weather_sunny, 0},
            {"", R.mipmap.weather_unknown, 255},
    };

    /**
     * Rows are tried in table order and the first keyword found in the lowercased text wins. So
     * "Light Rain and Snow" gives the snow row, and "partly cloudy" gives code 1. The empty last
     * keyword matches every string, so the loop always returns and the closing return is only a
     * guard.
     */
    private static Object[] weather(String condition) {
        String text = condition == null ? "" : condition.toLowerCase(Locale.US);
        for (Object[] row : WEATHER) {
            if (text.contains((String) row[0])) return row;
        }
        return WEATHER[WEATHER.length - 1];
    }

    public static int getWeatherDraw(String condition) {
        // A null condition goes straight to the unknown icon, which is the same row weather would
        // pick for it.
        return condition == null ? R.mipmap.weather_unknown : (Integer) weather(condition)[1];
    }

    /**
     * A null condition maps to the empty string and then to the fallback row, giving 255.
     */
    public static int getWeatherCode(String condition) {
        return (Integer) weather(condition)[2];
    }

    /** Whole degrees Fahrenheit for a Celsius text; null when the text is not a number. */
    public static String celsiusToFah(String celsius) {
        try {
            // Example: "21.5" gives 21.5*9/5+32 = 70.7, rounded to 71. A null or non-numeric text
            // throws inside the try and gives null.
            return String.valueOf(Math.round(Float.parseFloat(celsius) * 9 / 5 + 32));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Age in whole years for a yyyy-M-d birthday; 0 when it is empty or not a date. */
    public static int getBirthdayAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) return 0;
        String[] parts = birthday.split("-");
        try {
            Calendar now = Calendar.getInstance();
            // Calendar months count from 0, hence the +1 below. The year difference drops by one
            // while this year's birthday is still ahead, for example a birthday one day later in
            // the current month.
            int age = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A birthday in the future would give a negative age, so it is clamped to 0. Fewer
            // than three parts or non-numeric parts throw above and give 0.
            return Math.max(age, 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "lat,lng" of the phone's last known position, or "" when there is none. */
    public static String getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, in the order the manager lists them, and the first
            // with a cached fix wins. No new fix is requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException e) {
            // Without location permission the search stops and the empty string is returned.
            LogUtil.e("location", "no permission");
        }
        return "";
    }

    /** Bands whose model names a heart-rate sensor ("HR"). */
    public static boolean isSupportHeart(String model) {
        // The check ignores case and the position in the name.
        return model != null && model.toUpperCase(Locale.US).contains("HR");
    }

    public static double meterToMile(double meter) {
        // An international mile is 1609.344 meters.
        return meter / 1609.344;
    }

    public static void launchAppDetail(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same package page opens as a web address
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
