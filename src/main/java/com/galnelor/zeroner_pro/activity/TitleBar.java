/*
 * A title bar that builds its three children in code instead of inflating a layout. The back image
 * is pinned to the start, the title is centered over the whole bar, and an action row is pinned to
 * the end. Because the title is centered in the FrameLayout itself, its position does not shift
 * with the width of the left image or the actions.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.util.WindowsUtil;

/**
 * A screen's title bar: a back image on the left, the title in the middle and actions on the
 * right.
 */
public class TitleBar extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final LinearLayout actions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is never shorter than 48dp; taller content can still grow it.
        setMinimumHeight(Util.dip2px(context, 48));
        leftView = new ImageView(context);
        // 12dp on each side, the same padding addAction gives every action.
        leftView.setPadding(Util.dip2px(context, 12), 0, Util.dip2px(context, 12), 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.title_text));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    /** Leaves room for the status bar when the window draws under it. */
    public void setImmersive(boolean immersive) {
        // setPadding also sets left, right and bottom to 0, replacing any padding from XML; the
        // top becomes the status bar height or 0.
        setPadding(0, immersive ? WindowsUtil.getStatusBarHeight() : 0, 0, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void addAction(View action) {
        // Any padding the caller set on the action is replaced by 12dp on each side.
        action.setPadding(Util.dip2px(getContext(), 12), 0, Util.dip2px(getContext(), 12), 0);
        // The action row uses LinearLayout's default horizontal orientation, so each new action is
        // appended to the right of the previous ones.
        actions.addView(action, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllActions() {
        actions.removeAllViews();
    }
}
