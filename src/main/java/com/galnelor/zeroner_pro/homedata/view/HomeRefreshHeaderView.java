/*
 * A centred text header that RecyclerRefreshLayout drives through IRefreshStatus. Each state
 * callback sets its message, reset() empties it, and pull progress fades it in.
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dinuscxj.refresh.IRefreshStatus;
import com.galnelor.zeroner_pro.R;

/**
 * The home pull-to-refresh header: says whether releasing will sync.
 */
public class HomeRefreshHeaderView extends TextView implements IRefreshStatus {
    public HomeRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        setPadding(0, 24, 0, 24);
    }

    @Override
    public void reset() {
        setText("");
    }

    @Override
    public void refreshing() {
        setText(R.string.refreshing);
    }

    @Override
    public void pullToRefresh() {
        setText(R.string.pull_to_refresh);
    }

    @Override
    public void releaseToRefresh() {
        setText(R.string.release_to_refresh);
    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {
        // Progress above 1 is clamped to full opacity; 0.5 gives half.
        setAlpha(Math.min(1f, pullProgress));
    }
}
