package com.galnelor.zeroner_pro.homedata.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;

/**
 * Second page of the home guide, shown below the activity card (top is its height); closing it
 * leaves the sport-details page of the guide.
 */
public class HomeGuide2Dialog extends Dialog {
    public HomeGuide2Dialog(Context context, int top) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_guide);
        View root = findViewById(R.id.guide_root);
        root.setPadding(0, top, 0, 0);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.home_guide_2);
        findViewById(R.id.guide_btn).setVisibility(View.GONE);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserConfig.getInstance().setGuideType(2);
                UserConfig.getInstance().save();
            }
        });
    }
}
