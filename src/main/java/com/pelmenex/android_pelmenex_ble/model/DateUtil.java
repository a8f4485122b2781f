package com.pelmenex.android_pelmenex_ble.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private final Date date = new Date();

    /** Today as yyyy-MM-dd; log files are named and pruned by this form. */
    public String getYyyyMMddDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
