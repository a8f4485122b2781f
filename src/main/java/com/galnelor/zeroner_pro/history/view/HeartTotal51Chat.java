/*
 * Draws one vertical bar per session in equal slots across the width, on a scale where 200 bpm is
 * the top.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's sport sessions by heart rate: a bar from each session's lowest to highest rate.
 */
public class HeartTotal51Chat extends View {
    private final Paint paint = new Paint();
    private List<TB_v3_heartRate_data> sessions = new ArrayList<>();

    public HeartTotal51Chat(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE0, 0x58, 0x4A));
    }

    public void setData(List<TB_v3_heartRate_data> sessions) {
        // The list is kept by reference, and the view is invalidated to redraw.
        this.sessions = sessions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Math.max keeps the slot width finite for an empty list, in which case nothing is drawn.
        float width = getWidth() / (float) Math.max(1, sessions.size());
        for (int i = 0; i < sessions.size(); i++) {
            TB_v3_heartRate_data s = sessions.get(i);
            // On a 400 px view, a highest rate of 150 gives top 100 and a lowest of 60 gives
            // bottom 280. Rates above 200 are clamped.
            float top = getHeight() - Math.min(s.getMax_bpm(), 200) / 200f * getHeight();
            float bottom = getHeight() - Math.min(s.getMin_bpm(), 200) / 200f * getHeight();
            // 30% of the slot is left empty on each side, so each bar fills the middle 40%.
            canvas.drawRect(i * width + width * 0.3f, top, (i + 1) * width - width * 0.3f, bottom, paint);
        }
    }
}
