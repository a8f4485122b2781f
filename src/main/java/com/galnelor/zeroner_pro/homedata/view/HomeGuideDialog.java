package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.homedata.data.EventGuide;
import com.galnelor.zeroner_pro.widgets.dialog.GuideDialog;

import de.greenrobot.event.EventBus;

/**
 * First page of the home guide; closing it moves the guide on and asks for the second page.
 */
public class HomeGuideDialog extends GuideDialog {
    public HomeGuideDialog(Context context) {
        super(context, context.getText(R.string.home_guide_1), 1);
    }

    @Override
    protected void onGuideClosed() {
        EventBus.getDefault().post(new EventGuide(1));
    }
}
