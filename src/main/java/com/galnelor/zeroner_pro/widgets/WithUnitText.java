/*
 * Two TextViews in a LinearLayout, the number first and then the unit, each set on its own through
 * its setter.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number followed by its unit.
 */
public class WithUnitText extends LinearLayout {
    private final TextView numTv;
    private final TextView unitTv;

    public WithUnitText(Context context, AttributeSet attrs) {
        super(context, attrs);
        numTv = new TextView(context);
        unitTv = new TextView(context);
        // Only the unit gets left padding, 8 raw pixels, which separates it from the number.
        unitTv.setPadding(8, 0, 0, 0);
        addView(numTv);
        addView(unitTv);
    }

    public void setNumTv(String num) {
        numTv.setText(num);
    }

    public void setUnitTv(String unit) {
        unitTv.setText(unit);
    }
}
