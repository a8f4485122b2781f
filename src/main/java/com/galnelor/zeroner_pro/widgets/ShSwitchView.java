/*
 * Draws itself from two flags, on and changeable: a pill-shaped track with a white knob at the
 * right end when on and at the left end when off. A click goes through setOn, so the stored state,
 * the redraw and the listener all agree.
 */
package com.galnelor.zeroner_pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sliding on/off switch. A tap toggles it and tells the listener; setOn does not. While
 * setOnchange(false) holds, taps are ignored.
 */
public class ShSwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private boolean changeable = true;
    private OnSwitchStateChangeListener listener;

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blocked tap neither toggles nor notifies. Otherwise the listener gets the new
                // state after setOn has stored it.
                if (!changeable) return;
                setOn(!on);
                if (listener != null) listener.onSwitchStateChange(on);
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnchange(boolean changeable) {
        // onDraw reads this flag for the track colour, but this setter does not redraw by itself.
        this.changeable = changeable;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 52x30 dp, which is 104x60 px at density 2. resolveSize keeps it
        // unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        // A locked switch is light grey in either state. Otherwise the track is green when on and
        // a lighter grey when off.
        paint.setColor(!changeable ? Color.LTGRAY : on ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xD0, 0xD0, 0xD0));
        // A corner radius of half the height makes both ends semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits half a height from the chosen end, and its radius is 3px less
        // than that, leaving a 3px rim of track around it.
        canvas.drawCircle(on ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
