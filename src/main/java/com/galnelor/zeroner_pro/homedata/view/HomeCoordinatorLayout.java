/*
 * Keeps the refresh container enabled only while two flags both hold: allowed, set through
 * setRefreshing, and headerOpen, tracked from the app bar's offset. Every change to either flag
 * reruns update().
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * The home tab's scrolling content. Pull-to-refresh is possible only while it is allowed
 * (setRefreshing) and the header is fully open.
 */
public class HomeCoordinatorLayout extends CoordinatorLayout {
    private HomeRecyclerRefresh refreshLayout;
    private boolean allowed = true;
    private boolean headerOpen = true;

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeRefreshLayout(HomeRecyclerRefresh refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout bar, int verticalOffset) {
                // Offset 0 means fully expanded; any collapse, e.g. -1, turns refresh off.
                headerOpen = verticalOffset == 0;
                update();
            }
        });
    }

    /** Whether pull-to-refresh is allowed. */
    public void setRefreshing(boolean allowed) {
        this.allowed = allowed;
        update();
    }

    private void update() {
        // Flag changes made before setSwipeRefreshLayout are kept but reach the container only at
        // the next change.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(allowed && headerOpen);
        }
    }
}
