/*
 * Draws the 27 entries of INDEX_ARRAYS in equal rows down its height and turns touch positions
 * into an index into that array. While the finger moves, onIndexChange fires only when the index
 * changes. Lifting the finger sends onActionUp and clears the selection.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z and #; touching it reports the letter under the finger.
 */
public class QuickIndexBar extends View {
    public static String[] INDEX_ARRAYS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangeListener listener;
    /**
     * -1 means nothing has been reported yet, so the first touch always fires onIndexChange.
     */
    private int selected = -1;

    public interface OnIndexChangeListener {
        void onIndexChange(int selectIndex);

        void onActionUp(int finalSelectedIndex);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets height/27. The baseline sits three quarters of the way down its cell,
        // so the letter looks centred in it.
        float cell = getHeight() / (float) INDEX_ARRAYS.length;
        for (int i = 0; i < INDEX_ARRAYS.length; i++) {
            canvas.drawText(INDEX_ARRAYS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a view 540px tall, y=100 gives 100/540*27 = 5, which is "F". Touches above
        // or below the view clamp to "A" or "#".
        int index = Math.max(0, Math.min(INDEX_ARRAYS.length - 1,
                (int) (event.getY() / getHeight() * INDEX_ARRAYS.length)));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) listener.onActionUp(index);
            selected = -1;
        } else if (index != selected) {
            selected = index;
            if (listener != null) listener.onIndexChange(index);
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
