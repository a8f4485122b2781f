package com.galnelor.zeroner_pro.homedata.data;

import com.dinuscxj.refresh.IDragDistanceConverter;

/**
 * The content follows the finger at half its travel, and ever more slowly past twice the refresh
 * distance.
 */
public class DragDistanceConverterEg implements IDragDistanceConverter {
    @Override
    public float convert(float scrollDistance, float refreshDistance) {
        float half = scrollDistance * 0.5f;
        float limit = refreshDistance * 2;
        return half <= limit ? half : limit + (float) Math.sqrt(half - limit);
    }
}
