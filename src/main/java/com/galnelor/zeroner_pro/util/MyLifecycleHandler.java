/*
 * As activity lifecycle callbacks, it keeps a count of activities between onStart and onStop and
 * writes the outcome to the static ZeronerApplication.isBackground flag. Only the start and stop
 * callbacks do any work.
 */
package com.galnelor.zeroner_pro.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galnelor.zeroner_pro.common.ZeronerApplication;

/**
 * Counts started activities and keeps ZeronerApplication.isBackground true while none is.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // Any start means the app is in front, so the flag clears without looking at the count.
        ZeronerApplication.isBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        // The <= 0 test also reports background if the count has gone below zero, for example a
        // stop seen without its matching start.
        ZeronerApplication.isBackground = started <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
