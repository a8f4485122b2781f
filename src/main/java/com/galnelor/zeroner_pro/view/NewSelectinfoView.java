package com.galnelor.zeroner_pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A profile-tab row: a title and an arrow.
 */
public class NewSelectinfoView extends SelectinfoView {
    public NewSelectinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
