/*
 * Builds its row in code: the title from the layout's android:text, the value text and a right
 * arrow, laid out left to right and centred vertically. The setters change only the value text and
 * the arrow.
 */
package com.galnelor.zeroner_pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;

/**
 * A settings row: its title (android:text), the current value and an arrow.
 */
public class SelectinfoView extends LinearLayout {
    private final TextView messageView;
    private final ImageView arrowView;

    public SelectinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        // The array has one attribute, so index 0 is android:text. A missing attribute gives null
        // and an empty title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the title all spare width, which pushes the value and the
        // arrow to the right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        messageView = new TextView(context);
        addView(messageView);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.mipmap.arrow_right);
        addView(arrowView);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setMsgColor(int color) {
        messageView.setTextColor(color);
    }

    public void setRightImagVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleMsgRightMargin(int margin) {
        ((LayoutParams) messageView.getLayoutParams()).rightMargin = margin;
        messageView.requestLayout();
    }
}
