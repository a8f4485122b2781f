/*
 * Installs itself once as the process's default handler for uncaught exceptions, logs the thread
 * name and stack trace of each crash, then passes the crash on to the handler it replaced.
 */
package com.galnelor.zeroner_pro.common;

import android.content.Context;

import com.galnelor.zeroner_pro.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception to Zeroner/log/<date>crash.txt, then hands it to the handler that
 * was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A second init call does nothing, which keeps mDefaultHandler from pointing at this
        // handler and calling itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        LogUtil.write2Sd(thread.getName() + "\n" + trace, "crash");
        // With no earlier handler, the exception stops here after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
