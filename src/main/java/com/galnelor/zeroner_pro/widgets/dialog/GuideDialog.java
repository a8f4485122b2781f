package com.galnelor.zeroner_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;

/**
 * A first-use guide over the device tab pointing at the band settings; its button hands the tap
 * to the listener, a tap elsewhere closes it.
 */
public class GuideDialog extends Dialog {
    public static final int GUIDE_IN_DEVSETTING_FRG = 1;
    private OnToSetDevBtnClickedListener listener;

    public interface OnToSetDevBtnClickedListener {
        void onToSetDevBtnClicked(View v);
    }

    public GuideDialog(Context context, int type) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_guide);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.guide_dev_setting);
        findViewById(R.id.guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onToSetDevBtnClicked(v);
            }
        });
    }

    public void setToSetDevBtnClickedListener(OnToSetDevBtnClickedListener listener) {
        this.listener = listener;
    }
}
