/*
 * A TextView whose translationY is driven by two ObjectAnimators. They are kept in fields so that
 * a later startAnim or cancelAnims can stop them before new ones run.
 */
package com.galnelor.zeroner_pro.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An error banner above the screen: startAnim slides it down, holds it two seconds and slides it
 * back up.
 */
public class TipTextView extends TextView {
    private ObjectAnimator showAnim;
    private ObjectAnimator hideAnim;

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void startAnim() {
        cancelAnims();
        // If the view already sits above -height, its current offset is kept; otherwise it starts
        // one full height up. For example, a 60 px view at translation 0 starts from -60.
        float hidden = -getHeight() - getTranslationY() > 0 ? getTranslationY() : -getHeight();
        showAnim = ObjectAnimator.ofFloat(this, "translationY", hidden, 0).setDuration(300);
        hideAnim = ObjectAnimator.ofFloat(this, "translationY", 0, hidden).setDuration(300);
        // Both animators start together. The hide waits 2300 ms, which is the 300 ms show plus 2 s
        // held in place.
        hideAnim.setStartDelay(2300);
        showAnim.start();
        hideAnim.start();
    }

    public void cancelAnims() {
        if (showAnim != null) showAnim.cancel();
        if (hideAnim != null) hideAnim.cancel();
    }
}
