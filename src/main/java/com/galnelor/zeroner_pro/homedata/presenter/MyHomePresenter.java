/*
 * Fetches the home cards' figures for the user id in UserConfig and hands each result to the view
 * in one call. These are the day's walk row with the step goal, 24 hourly heart-rate means with
 * the latest reading, and one night of sleep rows taken from two calendar days.
 */
package com.galnelor.zeroner_pro.homedata.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.homedata.contract.HomeDataContract;
import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Reads the home cards' data from the tables the band's frames fill.
 */
public class MyHomePresenter {
    /** Sleep that starts before this minute of the day belongs to that morning's night. */
    public static final int NIGHT_START = 18 * 60;
    private final HomeDataContract.HomeDataView view;

    public MyHomePresenter(Context context, HomeDataContract.HomeDataView view) {
        this.view = view;
    }

    /**
     * Read on each query, so a change of user applies at the next call; the string form fills
     * LitePal's ? placeholders.
     */
    private static String uid() {
        return String.valueOf(UserConfig.getInstance().getNewUID());
    }

    /** Steps and calories of the day (yyyyMMdd) against the step goal, 10000 when none is set. */
    public void getActivityData(String date) {
        int step = 0;
        int calorie = 0;
        // Only the first row counts if several match; with none, steps and calories stay 0.
        List<TB_v3_walk> walks = DataSupport.where("uid=? and date=?", uid(), date).find(TB_v3_walk.class);
        if (!walks.isEmpty()) {
            step = walks.get(0).getStep();
            calorie = (int) walks.get(0).getCalorie();
        }
        String goal = UserConfig.getInstance().getTaget_step();
        // A null or empty goal gives 10000; any other text must parse as an int or this throws
        // NumberFormatException.
        view.refreshActivity(step, calorie, TextUtils.isEmpty(goal) ? 10000 : Integer.parseInt(goal));
    }

    /**
     * Each hour's value is the integer mean of its positive readings, e.g. [70, 0, 80] gives 150 /
     * 2 = 75; hours without such readings stay 0.
     */
    public void getHeartData(int year, int month, int day) {
        int[] hourly = new int[24];
        int last = 0;
        // Hour order makes last the final positive reading of the latest hour that has one.
        List<TB_v3_heartRate_hours> hours = DataSupport.where("uid=? and year=? and month=? and day=?", uid(),
                "" + year, "" + month, "" + day).order("hour").find(TB_v3_heartRate_hours.class);
        for (TB_v3_heartRate_hours hour : hours) {
            int sum = 0, count = 0;
            for (int value : new Gson().fromJson(hour.getDetail_data(), int[].class)) {
                if (value > 0) {
                    sum += value;
                    count++;
                    last = value;
                }
            }
            if (count > 0) hourly[hour.getHour()] = sum / count;
        }
        view.refreshHeart(hourly, last, last > 0);
    }

    /** The night that ends on the given day: from 18:00 the day before until 18:00 that day. */
    public void getSleepData(DateUtil date) {
        Calendar before = Calendar.getInstance();
        // Calendar months start at 0, hence the -1; add() rolls over month and year, e.g. 1 March
        // gives the last day of February.
        before.set(date.getYear(), date.getMonth() - 1, date.getDay());
        before.add(Calendar.DAY_OF_MONTH, -1);
        // Evening part: the day before, from minute 1080 (18:00) on, fetched first so the list
        // stays in time order.
        List<TB_v3_sleep_data> night = new ArrayList<>(DataSupport.where(
                "uid=? and year=? and month=? and day=? and start_time>=?", uid(), "" + before.get(Calendar.YEAR),
                "" + (before.get(Calendar.MONTH) + 1), "" + before.get(Calendar.DAY_OF_MONTH), "" + NIGHT_START)
                .order("start_time").find(TB_v3_sleep_data.class));
        // Morning part: the given day before 18:00; getMonth() is already 1 to 12, matching the +1
        // above.
        night.addAll(DataSupport.where("uid=? and year=? and month=? and day=? and start_time<?", uid(),
                "" + date.getYear(), "" + date.getMonth(), "" + date.getDay(), "" + NIGHT_START)
                .order("start_time").find(TB_v3_sleep_data.class));
        view.refreshSleep(new HomeSleepData(night));
    }
}
