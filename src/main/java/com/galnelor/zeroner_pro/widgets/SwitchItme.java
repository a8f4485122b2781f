/*
 * A horizontal row whose title TextView, read from the layout's android:text attribute, takes all
 * spare width, with a ShSwitchView after it. The switch's own state-change callback is passed on
 * to the single OnSwitchChangedListener, which may be set at any time and is skipped while null.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a title (android:text) and a switch. setOn does not call the listener.
 */
public class SwitchItme extends LinearLayout {
    private final ShSwitchView switchView;
    private OnSwitchChangedListener listener;

    public interface OnSwitchChangedListener {
        void onSwitchChanged(boolean isOn);
    }

    public SwitchItme(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        // Only android:text is requested, so index 0 of the TypedArray is that attribute. The
        // array must be recycled after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the title fill whatever the switch leaves, which pushes the
        // switch to the right edge of the row.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new ShSwitchView(context, null);
        addView(switchView);
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (listener != null) listener.onSwitchChanged(isOn);
            }
        });
    }

    public void setOn(boolean on) {
        switchView.setOn(on);
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }
}
