/*
 * Shows the privacy policy text in the shared text-page layout, with a back control and its own
 * title.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;

import com.galnelor.zeroner_pro.R;

/**
 * The privacy policy.
 */
public class PelmenexPrivacyActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setLeftBackTo();
        setTitleText(R.string.privacy_title);
        ((android.widget.TextView) findViewById(R.id.page_text)).setText(R.string.privacy_policy);
    }
}
