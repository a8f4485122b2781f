/*
 * Hides the status bar by making the activity's window fullscreen, and inherits WindowsUtil's
 * status bar helpers.
 */
package com.galnelor.zeroner_pro.util;

import android.app.Activity;
import android.view.WindowManager;

public class StatusbarUtils extends WindowsUtil {
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
