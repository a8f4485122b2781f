/*
 * Draws each value as a bar, scaled so that the largest value fills the height.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The day's calories hour by hour as bars.
 */
public class SportBarChat extends View {
    private final Paint paint = new Paint();
    private float[] values = new float[0];

    public SportBarChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setChatData(float[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 means all-zero data draws flat bars and never divides by zero.
        float max = 1;
        for (float v : values) max = Math.max(max, v);
        float width = getWidth() / (float) Math.max(1, values.length);
        for (int i = 0; i < values.length; i++) {
            // With a largest value of 80, a value of 40 reaches half the height.
            float top = getHeight() - values[i] / max * getHeight();
            // 20% of each slot is left empty on each side.
            canvas.drawRect(i * width + width * 0.2f, top, (i + 1) * width - width * 0.2f, getHeight(), paint);
        }
    }
}
