/*
 * Stand-in for RecyclerRefreshLayout's IRefreshStatus (com.dinuscxj:recyclerrefreshlayout is not
 * served here): what a refresh header is told as the user pulls.
 */
package com.dinuscxj.refresh;

public interface IRefreshStatus {
    void reset();

    void refreshing();

    void pullToRefresh();

    void releaseToRefresh();

    void pullProgress(float pullDistance, float pullProgress);
}
