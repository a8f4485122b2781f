/*
 * Keeps its own checked flag and copies it to the selected state of child 0, so the child's
 * state-based styling shows the check.
 */
package com.galnelor.zeroner_pro.widgets.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag; its checked state shows as the tag's selected state.
 */
public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Needs a child already added. TagFlowLayout adds the adapter view before any click can
        // reach this.
        getChildAt(0).setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
