/*
 * Builds two NumberPicker wheels side by side from one set of styled attributes, the start wheel
 * first and the end wheel second, each taking an equal share of the width. Both wheels report to
 * the same OnScrollChangeListener. Every value change sends onScroll with both current indexes,
 * and a wheel coming to rest sends onEnd with both indexes. Positions read and set here are
 * indexes into the label arrays, not the numbers shown.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galnelor.zeroner_pro.R;

/**
 * Two wheels picking the start and end of a range. Their labels come from the startEntries and
 * endEntries arrays, or count numbers from startFrom and endFrom.
 */
public class TimeIntervalView extends LinearLayout {
    private final NumberPicker startPicker;
    private final NumberPicker endPicker;
    private OnScrollChangeListener listener;

    public interface OnScrollChangeListener {
        void onScroll(int start, int end);

        void onEnd(int startIndex, int endIndex);
    }

    public TimeIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeIntervalView);
        // Order matters here: picker() adds each wheel to the layout as it builds it, so building
        // the start wheel first places it on the left.
        startPicker = picker(context, a, R.styleable.TimeIntervalView_startEntries, R.styleable.TimeIntervalView_startFrom);
        endPicker = picker(context, a, R.styleable.TimeIntervalView_endEntries, R.styleable.TimeIntervalView_endFrom);
        a.recycle();
    }

    private NumberPicker picker(Context context, TypedArray a, int entriesAttr, int fromAttr) {
        String[] labels;
        // An id of 0 means no entries array was given, and the wheel falls back to counted
        // numbers.
        int entries = a.getResourceId(entriesAttr, 0);
        if (entries != 0) {
            labels = getResources().getStringArray(entries);
        } else {
            // Both wheels share the count attribute, which defaults to 1. With startFrom 8 and
            // count 3, the labels are 8, 9 and 10.
            labels = new String[a.getInt(R.styleable.TimeIntervalView_count, 1)];
            for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(a.getInt(fromAttr, 0) + i);
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Values run from 0 to labels.length - 1, so a wheel with three labels returns 0 to 2 from
        // getValue.
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Without wrapping, scrolling stops at the first and last label.
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // Both wheels are read, so the listener gets the full pair whichever wheel moved.
                if (listener != null) listener.onScroll(getStartTimeCurrPosition(), getEndTimeCurrentPosition());
            }
        });
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker p, int state) {
                if (state == SCROLL_STATE_IDLE && listener != null) {
                    listener.onEnd(getStartTimeCurrPosition(), getEndTimeCurrentPosition());
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public int getStartTimeCurrPosition() {
        return startPicker.getValue();
    }

    public int getEndTimeCurrentPosition() {
        return endPicker.getValue();
    }

    public void setStartCurrPosition(int position) {
        startPicker.setValue(position);
    }

    public void setEndCurrPosition(int position) {
        endPicker.setValue(position);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }
}
