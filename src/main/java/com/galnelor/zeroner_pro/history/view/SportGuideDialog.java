package com.galnelor.zeroner_pro.history.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;

/**
 * Last page of the guide, on the sport details: how to pick another day; closing it ends the guide.
 */
public class SportGuideDialog extends Dialog {
    public SportGuideDialog(Context context, String dateText) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_guide);
        ((TextView) findViewById(R.id.guide_text)).setText(context.getString(R.string.sport_guide, dateText));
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
                UserConfig.getInstance().setGuideType(3);
                UserConfig.getInstance().save();
            }
        });
    }
}
