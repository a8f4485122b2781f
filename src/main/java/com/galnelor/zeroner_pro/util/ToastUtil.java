/*
 * Shows a short toast through the app's own Toast widget, using the application context, so no
 * activity is needed.
 */
package com.galnelor.zeroner_pro.util;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.widgets.Toast;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(ZeronerApplication.context(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
