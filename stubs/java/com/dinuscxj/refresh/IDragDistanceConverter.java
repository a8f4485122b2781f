/*
 * Stand-in for RecyclerRefreshLayout's IDragDistanceConverter (not served here): turns the
 * finger's travel into the distance the content moves.
 */
package com.dinuscxj.refresh;

public interface IDragDistanceConverter {
    float convert(float scrollDistance, float refreshDistance);
}
