/*
 * An EditText with no added behaviour. It keeps the two-argument constructor so layouts can
 * inflate it.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The sign-up form's input field.
 */
public class MyEditTex extends EditText {
    public MyEditTex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
