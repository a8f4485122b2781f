/*
 * Plain stand-in for Google Fit's DataSource (not served here).
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;

    public static class Builder {
        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        /**
         * Never checks for a data type, unlike the library.
         */
        public DataSource build() {
            return new DataSource();
        }
    }
}
