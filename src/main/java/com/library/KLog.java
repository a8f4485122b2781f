/*
 * Static wrappers over android.util.Log that check one shared flag before each call. The flag
 * starts on, and init changes it for every caller at once.
 */
package com.library;

import android.util.Log;

/**
 * Logcat front for the app and the BLE library; init(false) silences it.
 */
public class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean IS_SHOW_LOG = true;

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    public static void d(String tag, String msg) {
        if (IS_SHOW_LOG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (IS_SHOW_LOG) Log.i(tag, msg);
    }

    public static void i(String tag, String[] headers, String msg) {
        // Headers are joined with spaces ahead of the message, so headers {"BLE", "write"} with
        // "ok" log as "BLE write ok". Null headers log the message alone.
        if (IS_SHOW_LOG) Log.i(tag, (headers == null ? "" : String.join(" ", headers) + " ") + msg);
    }

    public static void w(String tag, String msg) {
        if (IS_SHOW_LOG) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (IS_SHOW_LOG) Log.e(tag, msg);
    }
}
