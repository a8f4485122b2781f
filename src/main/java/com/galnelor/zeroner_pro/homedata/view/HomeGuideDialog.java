package com.galnelor.zeroner_pro.homedata.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.homedata.data.EventGuide;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import de.greenrobot.event.EventBus;

/**
 * First page of the home guide; closing it moves the guide on and asks for the second page.
 */
public class HomeGuideDialog extends Dialog {
    public HomeGuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_guide);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.home_guide_1);
        findViewById(R.id.guide_btn).setVisibility(View.GONE);
        findViewById(R.id.guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserConfig.getInstance().setGuideType(1);
                UserConfig.getInstance().save();
                EventBus.getDefault().post(new EventGuide(1));
            }
        });
    }
}
