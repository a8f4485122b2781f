package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel holding the month calendar that drops down over a details screen.
 */
public class SportPopupWindow extends LinearLayout {
    public SportPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
