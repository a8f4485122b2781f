/*
 * A ListView that opens a PopupWindow of buttons over a row on a long press, or when a finger
 * lifts more than a quarter of the view's width to the left of where it went down. openMenu asks
 * the SwipeMenuCreator for a new SwipeMenu each time and builds one TextView per item. Each button
 * dismisses the popup and then reports the row position, the menu and the item index to the
 * listener.
 */
package com.galnelor.zeroner_pro.widgets.iosStyle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A list whose rows open their menu (built by the SwipeMenuCreator) at the row's right edge when
 * swiped left or long-pressed.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    /**
     * The X coordinate and adapter position of the last ACTION_DOWN, compared on ACTION_UP to
     * detect the swipe.
     */
    private float downX;
    private int downPosition;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return openMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The swipe threshold is a quarter of the width. In a 400 px list, the finger must end
        // more than 100 px to the left of where it started.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // INVALID_POSITION when the touch lands outside any row, which rules out a swipe menu
            // for that gesture.
            downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX - ev.getX() > getWidth() / 4f
                && downPosition != INVALID_POSITION && openMenu(downPosition)) {
            // The list sees the gesture cancelled, so its pending long press opens no second menu.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            // The up event is consumed here, and the list only saw a cancel, so the gesture does
            // not also count as a click.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the row's menu; false when the position is not an item. */
    public boolean openMenu(final int position) {
        // Returns false with no creator, and for footer rows or positions past the adapter's data.
        if (creator == null || position >= getAdapter().getCount() - getFooterViewsCount()) return false;
        // The row view is null when the position is scrolled out of view. The popup then falls
        // back to wrap-content height and the top of the list.
        View row = getChildAt(position - getFirstVisiblePosition());
        final SwipeMenu menu = new SwipeMenu();
        creator.create(menu);
        LinearLayout layout = new LinearLayout(getContext());
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                row == null ? LinearLayout.LayoutParams.WRAP_CONTENT : row.getHeight(), true);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            button.setBackground(item.background);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) listener.onMenuItemClick(position, menu, index);
                }
            });
            // Buttons are added in the creator's order, left to right, each at its item's width.
            layout.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // END|TOP gravity puts the popup at the window's right edge, moved down by the row's Y
        // offset inside the list.
        popup.showAtLocation(row == null ? this : row, Gravity.END | Gravity.TOP, 0, row == null ? 0 : (int) row.getY());
        return true;
    }
}
