/*
 * Draws the values from left to right across the full width, scaled so that 200 bpm reaches the
 * top, skipping zero entries.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Heart rate across a day as a line through the measured values (0 means none was measured).
 */
public class HeartChat extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] values = new int[0];

    public HeartChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE0, 0x58, 0x4A));
        paint.setStrokeWidth(4);
    }

    public void setData(int[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With 24 values the points are width/23 apart. Math.max avoids dividing by zero for zero
        // or one value.
        float step = getWidth() / (float) Math.max(1, values.length - 1);
        float lastX = -1, lastY = 0;
        for (int i = 0; i < values.length; i++) {
            // A skipped entry leaves no gap: the line joins the last measured point to the next
            // one.
            if (values[i] <= 0) continue;
            float x = i * step;
            // Values above 200 are clamped; 100 bpm on a 400 px view sits at y = 200.
            float y = getHeight() - Math.min(values[i], 200) / 200f * getHeight();
            if (lastX >= 0) canvas.drawLine(lastX, lastY, x, y, paint);
            else canvas.drawCircle(x, y, 3, paint);
            lastX = x;
            lastY = y;
        }
    }
}
