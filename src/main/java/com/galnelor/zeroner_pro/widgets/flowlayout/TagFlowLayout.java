/*
 * setAdapter rebuilds every tag, wrapping each adapter view in a TagView whose click handler keeps
 * the selection to a single tag. The handler clears all tags, then checks the tapped one unless it
 * was already checked. The listener gets a new set holding the tapped position, or an empty set
 * when the tap cleared it.
 */
package com.galnelor.zeroner_pro.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags from a TagAdapter, one of which can be selected; a tap selects it (or clears it) and
 * reports the selection.
 */
public class TagFlowLayout extends FlowLayout {
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Old tags are removed first, so calling setAdapter again replaces the tags instead of
        // adding to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final TagView tag = new TagView(getContext());
            tag.addView(adapter.getView(this, i, adapter.getItem(i)));
            final int position = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggled state is read before clearing, because
                    // controlAllTagCheckState(false) also resets this tag.
                    boolean check = !tag.isChecked();
                    controlAllTagCheckState(false);
                    tag.setChecked(check);
                    Set<Integer> selected = new HashSet<>();
                    if (check) selected.add(position);
                    if (listener != null) listener.onSelected(selected);
                }
            });
            addView(tag);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Every child is cast to TagView, so children must come from setAdapter.
     */
    public void controlAllTagCheckState(boolean checked) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(checked);
        }
    }
}
