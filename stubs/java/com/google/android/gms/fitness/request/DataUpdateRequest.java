/*
 * Plain stand-in for Google Fit's DataUpdateRequest (not served here).
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;

import java.util.concurrent.TimeUnit;

public class DataUpdateRequest {
    public static class Builder {
        public Builder setDataSet(DataSet dataSet) {
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            return this;
        }

        /**
         * Checks neither data set nor interval, unlike the library.
         */
        public DataUpdateRequest build() {
            return new DataUpdateRequest();
        }
    }
}
