/*
 * Shows the splash layout while a main-thread Handler waits SPLASH_MS milliseconds, then picks the
 * main or login screen from the login flag in V3_userConfig and finishes.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;

/**
 * The splash screen: after a moment it opens the main screen for a logged-in user, else the login
 * screen, and finishes.
 */
public class GuideViwaActivity extends Activity {
    /**
     * Delay in milliseconds before the next screen opens.
     */
    public static final long SPLASH_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (V3_userConfig.getInstance(GuideViwaActivity.this).isLoginSuccess()) {
                    UI.startMain(GuideViwaActivity.this);
                } else {
                    UI.startSignin(GuideViwaActivity.this);
                }
                finish();
            }
        }, SPLASH_MS);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending Runnable keeps a screen closed during the delay from still opening
        // the next screen later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
