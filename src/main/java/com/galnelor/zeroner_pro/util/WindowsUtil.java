/*
 * Status bar helpers shared by StatusbarUtils.
 */
package com.galnelor.zeroner_pro.util;

import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

public class WindowsUtil {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Uses the framework's own status_bar_height dimension. If that resource is missing, the
        // id is 0 and the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Lets the content draw under a translucent status bar. */
    public static void setTopWindows(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
