/*
 * Builds a vertical, centred pair of an icon and a label in code, filled from the layout's
 * android:src and android:text. The setters later change the icon, the label colour or the label
 * text.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon over a label (android:src and android:text in the layout).
 */
public class ImagBtn extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public ImagBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // A 24dp icon leaves the label room in the 56dp tab bar.
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(icon, icon));
        addView(textView);
        // Indexes follow the order in this array, so 0 is src and 1 is text. A missing attribute
        // gives null and leaves the image or label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        imageView.setImageDrawable(a.getDrawable(0));
        textView.setText(a.getText(1));
        // recycle returns the array for reuse, so it must not be read after this line.
        a.recycle();
    }

    public void setImageIcon(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextViewTextStr(String text) {
        textView.setText(text);
    }
}
