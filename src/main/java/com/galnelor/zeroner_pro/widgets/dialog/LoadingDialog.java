/*
 * A Dialog whose only content is a default ProgressBar. The one-argument constructor makes it
 * cancelable; the other lets the caller block dismissal by the back key.
 */
package com.galnelor.zeroner_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
    }
}
