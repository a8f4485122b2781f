/*
 * Draws the set month as a 7-by-6 grid and maps taps back to days with the same dayAt arithmetic.
 * update sets the month and the circled day; a day of 0 circles nothing. Days after now are greyed
 * out and ignore taps. A valid tap updates the circle itself before calling the listener.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnelor.zeroner_pro.moldel.CalendarDayClickData;
import com.galnelor.zeroner_pro.moldel.OnCalendarDayClick;

import java.util.Calendar;

/**
 * One month as a grid of weeks starting on Sunday, the chosen day circled. A tap on a day up to
 * today reports it; later days cannot be picked.
 */
public class HistoryCalendar extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCalendarDayClick listener;
    private int year, month, day;

    public HistoryCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp turned into pixels, so the text follows the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        roundPaint.setColor(Color.BLUE);
        Calendar today = Calendar.getInstance();
        // Starts on today so the view has a month to draw before update is called.
        update(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarDayClick(OnCalendarDayClick listener) {
        this.listener = listener;
    }

    public void setRoundColor(int color) {
        roundPaint.setColor(color);
        invalidate();
    }

    /** Shows month (1-12) of year with day chosen. */
    public void update(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        invalidate();
    }

    private Calendar first() {
        Calendar c = Calendar.getInstance();
        // clear resets the time fields, so the result is midnight on day 1. This lets isAfterToday
        // treat today as pickable.
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    /** The day at a cell of the grid, or 0 when the cell is outside the month. */
    private int dayAt(int row, int column) {
        Calendar c = first();
        // Shifts by the weekday of day 1, where Sunday is 0. If the 1st is a Wednesday
        // (DAY_OF_WEEK 4), row 0 column 3 gives 0 + 3 - 3 + 1 = 1.
        int d = row * 7 + column - (c.get(Calendar.DAY_OF_WEEK) - 1) + 1;
        return d >= 1 && d <= c.getActualMaximum(Calendar.DAY_OF_MONTH) ? d : 0;
    }

    private boolean isAfterToday(int d) {
        Calendar c = first();
        c.set(Calendar.DAY_OF_MONTH, d);
        // Compares midnight of day d with the current moment, so today counts as not after today.
        return c.after(Calendar.getInstance());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        // Six rows fit the longest case: 31 days starting on a Saturday end in cell 36 of 42.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                int d = dayAt(row, column);
                if (d == 0) continue;
                float cx = column * cellW + cellW / 2;
                float cy = row * cellH + cellH / 2;
                if (d == day) canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2 - 2, roundPaint);
                // The circled day is white. Days after now are light grey and the rest are dark
                // grey.
                textPaint.setColor(d == day ? Color.WHITE : isAfterToday(d) ? Color.LTGRAY : Color.DKGRAY);
                // Shifting the baseline down by a third of the text size roughly centres the
                // digits on the cell.
                canvas.drawText(String.valueOf(d), cx, cy + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only when the finger lifts. A tap outside the month or on a later day changes
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Math.min keeps a touch on the right or bottom edge inside the grid.
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(5, (int) (event.getY() / (getHeight() / 6f)));
            int d = dayAt(row, column);
            if (d != 0 && !isAfterToday(d)) {
                day = d;
                invalidate();
                if (listener != null) {
                    listener.onDayClick(new CalendarDayClickData((int) event.getX(), (int) event.getY(), year, month, d, column));
                }
            }
        }
        // Returning true for every event keeps the gesture, so the ACTION_UP arrives.
        return true;
    }
}
