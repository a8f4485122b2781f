package com.galnelor.zeroner_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;

/**
 * A first-use guide over the device tab pointing at the band settings; its button hands the tap
 * to the listener, a tap elsewhere closes it. The pages of the data guide build on it.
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

    /**
     * A page of the data guide: its text without the button, closed by a tap; closing it stores
     * nextGuideType as the guide's progress, then calls onGuideClosed.
     */
    protected GuideDialog(Context context, CharSequence text, final int nextGuideType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_guide);
        ((TextView) findViewById(R.id.guide_text)).setText(text);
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
                UserConfig.getInstance().setGuideType(nextGuideType);
                UserConfig.getInstance().save();
                onGuideClosed();
            }
        });
    }

    protected void onGuideClosed() {
    }

    public void setToSetDevBtnClickedListener(OnToSetDevBtnClickedListener listener) {
        this.listener = listener;
    }
}
