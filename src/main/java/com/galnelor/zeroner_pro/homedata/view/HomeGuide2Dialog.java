package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.dialog.GuideDialog;

/**
 * Second page of the home guide, shown below the activity card (top is its height); closing it
 * leaves the sport-details page of the guide.
 */
public class HomeGuide2Dialog extends GuideDialog {
    public HomeGuide2Dialog(Context context, int top) {
        super(context, context.getText(R.string.home_guide_2), 2);
        findViewById(R.id.guide_root).setPadding(0, top, 0, 0);
    }
}
