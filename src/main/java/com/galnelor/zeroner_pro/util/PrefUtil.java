/*
 * Reads and writes boolean flags in one private preference file, "pref_util". A missing key reads
 * as false.
 */
package com.galnelor.zeroner_pro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pref_util", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void save(Context context, String key, boolean value) {
        // apply writes to disk in the background. A read right after save already sees the new
        // value in memory.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
