/*
 * Shows a fixed firmware message in the shared text-page layout, with a back control and title.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;

/**
 * Tells the user the firmware was handed to the band.
 */
public class HardwareUpdateSuccessActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setLeftBackTo();
        setTitleText(R.string.firmware_title);
        ((TextView) findViewById(R.id.page_text)).setText(R.string.firmware_success);
    }
}
