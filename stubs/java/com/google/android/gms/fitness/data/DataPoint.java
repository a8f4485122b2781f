/*
 * Plain stand-in for Google Fit's DataPoint (not served here).
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        // Ignores the interval, which is not stored anywhere.
        return this;
    }

    public Value getValue(Field field) {
        if (!values.containsKey(field)) values.put(field, new Value());
        return values.get(field);
    }
}
