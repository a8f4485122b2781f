/*
 * A base activity that places each screen's layout under a TitleBar. It offers helpers for the
 * bar's back button, title, background and right-hand actions. setContentView builds the bar, so
 * until it runs titleBar is null and every title helper fails. It also gives subclasses shortcuts
 * to string arrays and UserConfig.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;

/**
 * A screen with a TitleBar above its layout.
 */
public class BaseActivity2 extends FragmentActivity {
    /**
     * Holds each subclass's own simple class name, usable as a log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected TitleBar titleBar;

    public interface ActionOnclickListener {
        void onclick();
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A new bar is created on every setContentView call, so calling it twice drops the earlier
        // bar together with its title and actions.
        titleBar = new TitleBar(this);
        titleBar.setBackgroundResource(R.color.title_bar_bg);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // A height of 0 with weight 1 makes the content take all the height the bar leaves instead
        // of its own measured height.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public void setLeftBackTo() {
        titleBar.setLeftImageResource(R.mipmap.back3x);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    public void setTitleText(int resId) {
        titleBar.setTitle(getString(resId));
    }

    public void setTitleBackground(int colorRes) {
        titleBar.setBackgroundResource(colorRes);
    }

    public void setRightText(String text, final ActionOnclickListener listener) {
        TextView action = new TextView(this);
        action.setText(text);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(getResources().getColor(R.color.title_text));
        addAction(action, listener);
    }

    public void setRightImag(int resId, final ActionOnclickListener listener) {
        ImageView action = new ImageView(this);
        action.setImageResource(resId);
        addAction(action, listener);
    }

    /**
     * Both right-action helpers use this method. Each call adds one more action instead of
     * replacing the last, and a null listener fails only when the action is tapped.
     */
    private void addAction(View action, final ActionOnclickListener listener) {
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick();
            }
        });
        titleBar.addAction(action);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance();
    }

    public String[] getArray(int arrayResId) {
        return getResources().getStringArray(arrayResId);
    }
}
