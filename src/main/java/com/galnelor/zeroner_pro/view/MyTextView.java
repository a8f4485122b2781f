/*
 * Each view built from a layout takes the shared font held in
 * ZeronerApplication.dincond_bold_font. While that font is null, the default typeface stays.
 */
package com.galnelor.zeroner_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnelor.zeroner_pro.common.ZeronerApplication;

/**
 * A figure in the app's bold number font.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (ZeronerApplication.dincond_bold_font != null) {
            setTypeface(ZeronerApplication.dincond_bold_font);
        }
    }
}
