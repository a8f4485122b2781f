/*
 * Shows a text page whose body is the about_text format string filled with the app name and the
 * version name from Util.getClientVersionName.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.util.Util;

/**
 * About the app: its name and version.
 */
public class AboutUsActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setLeftBackTo and setTitleText, because the title bar they use is
        // created in setContentView.
        setContentView(R.layout.activity_text_page);
        setLeftBackTo();
        setTitleText(R.string.about_title);
        ((TextView) findViewById(R.id.page_text)).setText(getString(R.string.about_text, getString(R.string.app_name),
                Util.getClientVersionName(this)));
    }
}
