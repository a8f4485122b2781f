/*
 * Draws a night's sleep segments as bottom-aligned bars, scaled so that the first segment's start
 * to the last one's end fills the view's width. Minute-of-day times wrap past midnight.
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;

import java.util.ArrayList;
import java.util.List;

/**
 * A night's sleep as bars from its first to its last segment: deep sleep tallest, awake lowest.
 */
public class NewSleepBarView extends View {
    private final Paint paint = new Paint();
    private List<TB_v3_sleep_data> segments = new ArrayList<>();

    public NewSleepBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<TB_v3_sleep_data> segments) {
        // The list is kept by reference, not copied, and invalidate() schedules a redraw.
        this.segments = segments;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments.isEmpty()) return;
        int start = segments.get(0).getStart_time();
        // Wraps past midnight: first start 1380 (23:00) and last end 420 (07:00) give (420 - 1380
        // + 1440) % 1440 = 480.
        int span = (segments.get(segments.size() - 1).getEnd_time() - start + 1440) % 1440;
        // A zero span draws nothing and avoids dividing by zero.
        if (span == 0) return;
        float scale = getWidth() / (float) span;
        for (TB_v3_sleep_data s : segments) {
            // With start 1380, a segment starting at 60 sits (60 - 1380 + 1440) % 1440 = 120
            // minutes in.
            float left = ((s.getStart_time() - start + 1440) % 1440) * scale;
            float right = left + ((s.getEnd_time() - s.getStart_time() + 1440) % 1440) * scale;
            float height = getHeight();
            // Deep is full height, light 0.66, any other activity 0.33.
            if (s.getActivity() == HomeSleepData.DEEP) {
                paint.setColor(Color.rgb(0x3F, 0x2B, 0x96));
            } else if (s.getActivity() == HomeSleepData.LIGHT) {
                paint.setColor(Color.rgb(0x8E, 0x7C, 0xE6));
                height *= 0.66f;
            } else {
                paint.setColor(Color.rgb(0xF5, 0xA6, 0x23));
                height *= 0.33f;
            }
            canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
        }
    }
}
