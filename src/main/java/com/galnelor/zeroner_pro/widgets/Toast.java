package com.galnelor.zeroner_pro.widgets;

import android.content.Context;

/**
 * One toast for the whole app: a new text replaces the one showing, and cancel() on any result
 * hides it.
 */
public class Toast {
    private static android.widget.Toast toast;
    private static Context owner;

    public static android.widget.Toast makeText(Context context, String text, int duration) {
        Context app = context.getApplicationContext();
        if (toast == null || owner != app) {
            owner = app;
            toast = android.widget.Toast.makeText(app, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    public static android.widget.Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }
}
