/*
 * Loads a bundled HTML page into the layout's WebView under the help title, with a back control.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galnelor.zeroner_pro.R;

/**
 * The app's help pages.
 */
public class HelpWebActivity extends BaseActivity2 {
    /**
     * Points into the app's assets folder, so the page loads without a network.
     */
    public static final String HELP_URL = "file:///android_asset/help.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setLeftBackTo();
        setTitleText(R.string.help_title);
        ((WebView) findViewById(R.id.help_web)).loadUrl(HELP_URL);
    }
}
