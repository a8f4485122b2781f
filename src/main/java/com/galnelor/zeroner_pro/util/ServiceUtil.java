/*
 * Tells whether a running service has the given class name.
 */
package com.galnelor.zeroner_pro.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {
    /**
     * name may be a class's full name or its simple name.
     */
    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A simple name matches any class ending
        // in "." plus that name, so same-named classes in different packages all match.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            String className = info.service.getClassName();
            if (className.equals(name) || className.endsWith("." + name)) {
                return true;
            }
        }
        return false;
    }
}
