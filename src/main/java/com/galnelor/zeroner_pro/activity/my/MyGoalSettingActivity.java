package com.galnelor.zeroner_pro.activity.my;

import android.os.Bundle;

import com.galnelor.zeroner_pro.activity.GoalSettingActivity;

/**
 * The goal setting opened from the profile tab, which it returns to.
 */
public class MyGoalSettingActivity extends GoalSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftBackTo();
    }

    @Override
    protected void onGoalSaved() {
        finish();
    }
}
