/*
 * Static logging helpers that prefix messages with the caller's file, line and method, found by
 * indexing into a stack trace, and print them through KLog or android.util.Log. Most console
 * output is gated by the app's DEBUG flag, while some methods also write timestamped lines to
 * dated text files under Zeroner folders through the BLE library's Util writers. The file
 * overloads hand writing to the single thread from ExecutorUtils, so disk work leaves the caller's
 * thread and lines keep their order; the other file writers run on the calling thread and print
 * rather than throw their exceptions.
 */
package com.galnelor.zeroner_pro.util;

import android.util.Log;

import com.pelmenex.android_pelmenex_ble.model.DateUtil;
import com.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.galnelor.zeroner_pro.util.Constants.Debug.DEBUG;

/**
 * log tool
 */
public class LogUtil {
    /**
     * Unlike the other overloads it takes the method name from the caller and logs even when DEBUG
     * is off.
     */
    public static void d(String TAG, String method, String msg) {
        KLog.d(TAG, "[" + method + "]" + msg);
    }

    /**
     * Also not gated by DEBUG; the prefix names whoever called this method.
     */
    public static void d(String TAG, String msg) {
        KLog.d(TAG, "[" + getLineMethod() + "]" + msg);
    }

    /**
     * The console line needs DEBUG, but the file write depends only on save_sd. Each entry goes,
     * after a newline and a timestamp, into a dated log_zk.txt under Zeroner/Connect/; failures
     * are printed, not thrown.
     */
    public static void d(String TAG, String msg, boolean save_sd) {
        if (DEBUG) KLog.d(TAG, "[" + getFileLineMethod() + "]" + msg);
        if (save_sd) {
            try {
                // A new SimpleDateFormat per call, since the class is not thread-safe and a shared
                // instance could garble concurrent timestamps.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss"); //设置日期格式

                String data_str = simpleDateFormat.format(Calendar.getInstance().getTime());
                com.pelmenex.android_pelmenex_ble.utils.Util.write2SDFromInput("Zeroner/Connect/",
                        new DateUtil().getYyyyMMddDate() + "log_zk.txt",
                        com.pelmenex.android_pelmenex_ble.utils.Util.StringTOInputStream("\n" + data_str + ":" + msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void d_no(String TAG, String msg) {
        if (DEBUG) KLog.d(TAG, "[" + getLineMethod() + "]" + msg);
    }

    public static void d(String msg) {
        if (DEBUG) KLog.d(_FILE_(), "[" + getLineMethod() + "]" + msg);
    }

    /**
     * Goes straight to android.util.Log rather than KLog, with the fixed tag from _FILE_.
     */
    public static void d_no(String msg) {
        if (DEBUG) Log.d(_FILE_(), "[" + getLineMethod() + "]" + msg);
    }

    public static void w(String TAG, String msg) {
        if (DEBUG) KLog.w(TAG, "[" + getLineMethod() + "]" + msg);
    }

    public static void w(String msg) {
        if (DEBUG) KLog.w(_FILE_(), "[" + getLineMethod() + "]" + msg);
    }

    public static void i(String TAG, String msg) {
        if (DEBUG) KLog.i(TAG, "[" + getLineMethod() + "]" + msg);
    }

    public static void i(String TAG, String[] headerString, String msg) {
        if (DEBUG) KLog.i(TAG, headerString, "[" + getLineMethod() + "]" + msg);
    }

    public static void i(String msg) {
        if (DEBUG) KLog.i(_FILE_(), "[" + getLineMethod() + "]" + msg);
    }

    public static void e(String msg) {
        if (DEBUG) KLog.e(_FILE_(), getLineMethod() + msg);
    }

    public static void e(String TAG, String msg) {
        if (DEBUG) KLog.e(TAG, getLineMethod() + msg);
    }

    public static String getFileLineMethod() {
        // Frame 0 is this method, 1 its LogUtil caller and 2 the code that called that logger, so
        // the prefix points at the real call site; calling this directly reports one frame too
        // high.
        StackTraceElement traceElement = new Exception().getStackTrace()[2];
        return
                "[ (" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")#" +
                        traceElement.getMethodName() + " ] ";
    }

    public static String getFileLineMethod2() {
        StackTraceElement traceElement = new Exception().getStackTrace()[2];
        return
                "[ (" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")#" +
                        traceElement.getMethodName() + " ] ";
    }

    public static String getLineMethod() {
        // On Android the first two entries belong to the stack-walking call itself, so index 4
        // skips them, this method and one LogUtil wrapper; it is right only when exactly one
        // LogUtil method sits between the call site and here, as in d, w, i, e and file.
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
        return
                "[ (" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")#" +
                        traceElement.getMethodName() + " ] ";
    }

    public static String _FILE_() {
        // Fixed tag used by the overloads that take no TAG.
        return "pelmenex";
    }

    public static String _FUNC_() {
        // Index 1 is the method that called _FUNC_, since index 0 is _FUNC_ itself.
        StackTraceElement traceElement = new Exception().getStackTrace()[1];
        return traceElement.getMethodName();
    }

    public static int _LINE_() {
        StackTraceElement traceElement = new Exception().getStackTrace()[1];
        return traceElement.getLineNumber();
    }

    public static String _TIME_() {
        Date nowTime = new Date();
        // Millisecond precision, unlike the second-level timestamps written to files.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return time.format(nowTime);
    }

    public static void write2Sd(String msg, String type) {
        //保存到sd卡
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss"); //设置日期格式

            String data_str = simpleDateFormat.format(Calendar.getInstance().getTime());
            // The file under Zeroner/log/ is named by the date string followed by type, so each
            // type gets its own file per date; type "upgrade" gives a name ending in upgrade.txt.
            com.pelmenex.android_pelmenex_ble.utils.Util.write2SDFromString("Zeroner/log/", new DateUtil().getYyyyMMddDate() + type + ".txt", data_str + ":" + msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void write2SdNoDate(String msg, String type) {
        //保存到sd卡
        try {

            // Same file as write2Sd, but the message goes in without the timestamp prefix.
            com.pelmenex.android_pelmenex_ble.utils.Util.write2SDFromString("Zeroner/log/", new DateUtil().getYyyyMMddDate() + type + ".txt", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void upgradeLog(String msg, String TAG) {
        // Console and file output both need DEBUG; the file write runs on the calling thread.
        if (DEBUG) {
            Log.d(TAG, getLineMethod() + msg);
            write2Sd(msg, "upgrade");
        }
    }

    public static void file(final String msg) {
        // Gated by the BLE library's LOG_FLAG, not this app's DEBUG.
        if (com.pelmenex.android_pelmenex_ble.common.Constants.Debug.LOG_FLAG) {
            // Captured before posting because inside the runnable the stack would belong to the
            // executor thread, not the caller.
            final String lineMethod = getLineMethod();
            Log.e(_FILE_(), "[" + lineMethod + "]" + msg);
            // The single-thread executor keeps lines in call order without blocking the caller.
            ExecutorUtils.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    write2Sd("[" + lineMethod + "]" + msg, "log");
                }
            });
        }
    }

    public static void file(final String msg, final String filename) {
        // Only under DEBUG; the timestamp is taken inside the task, so it marks when the line is
        // written, not when file was called. The target under Zeroner/HomeData is named by the
        // date, filename and a .java suffix.
        if (DEBUG) {
            ExecutorUtils.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss"); //设置日期格式

                    String data_str = simpleDateFormat.format(Calendar.getInstance().getTime());
                    try {
                        com.pelmenex.android_pelmenex_ble.utils.Util.wirteData2File("Zeroner/HomeData",
                                new DateUtil().getYyyyMMddDate() + filename + ".java",
                                com.pelmenex.android_pelmenex_ble.utils.Util.StringTOInputStream("\n" + data_str + ":" + msg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void msgPushLog(String msg, String TAG) {
        // Same pattern as upgradeLog, but written to the msgpush file.
        if (DEBUG) {
            Log.d(TAG, getLineMethod() + msg);
            write2Sd(msg, "msgpush");
        }
    }
    public static void syncDataLog(String msg, String TAG) {
        // Same pattern as upgradeLog, but written to the syncdata file.
        if (DEBUG) {
            Log.d(TAG, getLineMethod() + msg);
            write2Sd(msg, "syncdata");
        }
    }
    public static void writeBleUpData2SD(String msg){
        // The console line needs the library's DEBUG flag, but the write to the dated _bleup.txt
        // under Zeroner/zero_health/blelog/ happens every time, on the calling thread.
        final String lineMethod = getLineMethod();
        if (com.pelmenex.android_pelmenex_ble.common.Constants.Debug.DEBUG) Log.d(_FILE_(), "[" + lineMethod + "]" + msg);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss"); //设置日期格式

            String data_str = simpleDateFormat.format(Calendar.getInstance().getTime());
            com.pelmenex.android_pelmenex_ble.utils.Util.write2SDFromString("Zeroner/zero_health/blelog/",
                    new DateUtil().getYyyyMMddDate() + "_bleup.txt", data_str + ":[" + lineMethod + "]" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
