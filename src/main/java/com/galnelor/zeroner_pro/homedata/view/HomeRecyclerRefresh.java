/*
 * Adds only the constructor needed to inflate RecyclerRefreshLayout from XML;
 * HomeCoordinatorLayout toggles its enabled state.
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

/**
 * The home tab's pull-to-refresh container.
 */
public class HomeRecyclerRefresh extends RecyclerRefreshLayout {
    public HomeRecyclerRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
