/*
 * Stand-in for RecyclerRefreshLayout (com.dinuscxj:recyclerrefreshlayout is not served here): a
 * pull-to-refresh container. Pulling its content down past the refresh distance and letting go
 * starts a refresh and calls the OnRefreshListener; the refresh view above the content follows
 * the pull and is told each state through IRefreshStatus.
 */
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerRefreshLayout extends ViewGroup {
    private final int touchSlop;
    private final float refreshDistance;
    private View target;
    /**
     * Stays null until setRefreshView is called, unlike the library, which adds its own default
     * refresh view.
     */
    private View refreshView;
    /**
     * With no converter the content follows the finger one to one, while the library sets its own
     * default converter.
     */
    private IDragDistanceConverter converter;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private float offset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setDragDistanceConverter(IDragDistanceConverter converter) {
        this.converter = converter;
    }

    public void setRefreshView(View view, LayoutParams params) {
        if (refreshView != null) removeView(refreshView);
        refreshView = view;
        addView(view, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Jumps straight to the new offset, where the library animates the refresh view in or out.
        setOffset(refreshing ? refreshDistance : 0);
        if (status() != null) {
            if (refreshing) status().refreshing();
            else status().reset();
        }
    }

    private IRefreshStatus status() {
        return refreshView instanceof IRefreshStatus ? (IRefreshStatus) refreshView : null;
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) target = getChildAt(i);
            }
        }
        return target;
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (target() != null) target().setTranslationY(offset);
        if (refreshView != null) refreshView.setTranslationY(offset - refreshView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        if (target() != null) target().measure(width, height);
        if (refreshView != null) {
            refreshView.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (target() != null) {
            target().layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target().getMeasuredWidth(),
                    getPaddingTop() + target().getMeasuredHeight());
        }
        if (refreshView != null) {
            refreshView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + refreshView.getMeasuredWidth(),
                    getPaddingTop() + refreshView.getMeasuredHeight());
        }
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || target() == null || target().canScrollVertically(-1)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - initialY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.max(0, ev.getY() - initialY);
                float distance = converter == null ? pulled : converter.convert(pulled, refreshDistance);
                setOffset(distance);
                if (status() != null) {
                    status().pullProgress(distance, distance / refreshDistance);
                    if (distance >= refreshDistance) status().releaseToRefresh();
                    else status().pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= refreshDistance) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                return true;
        }
        return false;
    }
}
