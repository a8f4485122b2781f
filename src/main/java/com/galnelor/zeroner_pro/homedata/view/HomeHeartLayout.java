/*
 * Inflates the heart-rate card and, on each refreshChat, shows the latest rate or the no-data text
 * and passes the hourly array to the chart.
 */
package com.galnelor.zeroner_pro.homedata.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.view.HeartChat;

/**
 * The home card for today's heart rate: the latest value and the day's hourly curve.
 */
public class HomeHeartLayout extends LinearLayout {
    private final TextView heartTxt;
    private final HeartChat chat;

    public HomeHeartLayout(Context context) {
        super(context);
        inflate(context, R.layout.home_heart_card, this);
        heartTxt = findViewById(R.id.home_heart_txt);
        chat = findViewById(R.id.home_heart_chat);
    }

    public void refreshChat(int[] heart, int lastHeart, boolean hasData) {
        // lastHeart is ignored when hasData is false.
        heartTxt.setText(hasData ? getContext().getString(R.string.home_bpm, lastHeart) : getContext().getString(R.string.no_data));
        // The chart gets the array in both cases.
        chat.setData(heart);
    }
}
