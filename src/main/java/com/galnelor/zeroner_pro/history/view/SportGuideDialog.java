package com.galnelor.zeroner_pro.history.view;

import android.content.Context;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.dialog.GuideDialog;

/**
 * Last page of the guide, on the sport details: how to pick another day; closing it ends the guide.
 */
public class SportGuideDialog extends GuideDialog {
    public SportGuideDialog(Context context, String dateText) {
        super(context, context.getString(R.string.sport_guide, dateText), 3);
    }
}
