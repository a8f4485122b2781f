package com.galnelor.zeroner_pro.homedata.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;

/**
 * The home card for today's steps and calories, with the steps measured against the goal.
 */
public class HomeActivityLayout extends LinearLayout {
    private final TextView stepTxt;
    private final TextView calorieTxt;
    private final TextView goalTxt;
    private final ProgressBar progress;
    private int step;

    public HomeActivityLayout(Context context) {
        super(context);
        inflate(context, R.layout.home_activity_card, this);
        stepTxt = findViewById(R.id.home_step_txt);
        calorieTxt = findViewById(R.id.home_calorie_txt);
        goalTxt = findViewById(R.id.home_goal_txt);
        progress = findViewById(R.id.home_step_progress);
    }

    public void refreshStep(String step, String calorie, int goalStep) {
        this.step = Integer.parseInt(step);
        stepTxt.setText(step);
        calorieTxt.setText(getContext().getString(R.string.home_calorie, calorie));
        refreshGoal(goalStep, false);
    }

    /** Shows the goal and the steps' share of it, moving the bar there when animate is set. */
    public void refreshGoal(int goal, boolean animate) {
        goalTxt.setText(getContext().getString(R.string.home_goal, goal));
        progress.setMax(goal);
        if (animate) {
            ObjectAnimator.ofInt(progress, "progress", progress.getProgress(), Math.min(step, goal)).start();
        } else {
            progress.setProgress(Math.min(step, goal));
        }
    }
}
