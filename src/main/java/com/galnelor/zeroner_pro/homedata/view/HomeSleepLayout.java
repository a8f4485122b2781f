/*
 * Inflates the sleep card; refreshSleep shows either the no-data text or the night's total and its
 * three parts from HomeSleepData.
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;

/**
 * The home card for last night's sleep: the time asleep and its deep, light and awake parts.
 */
public class HomeSleepLayout extends LinearLayout {
    private final TextView sleepTxt;
    private final TextView detailTxt;

    public HomeSleepLayout(Context context) {
        super(context);
        inflate(context, R.layout.home_sleep_card, this);
        sleepTxt = findViewById(R.id.home_sleep_txt);
        detailTxt = findViewById(R.id.home_sleep_detail);
    }

    public void refreshSleep(HomeSleepData data) {
        if (data.getSegments().isEmpty()) {
            sleepTxt.setText(R.string.no_data);
            // Emptied so figures from an earlier night don't remain under the no-data text.
            detailTxt.setText("");
            return;
        }
        // The total is split by 60, e.g. 455 gives 7 and 35 to the format.
        sleepTxt.setText(getContext().getString(R.string.sleep_total, data.getTotal() / 60, data.getTotal() % 60));
        detailTxt.setText(getContext().getString(R.string.sleep_parts, data.getDeep(), data.getLight(), data.getAwake()));
    }
}
