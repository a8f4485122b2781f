/*
 * Collects the current user's rows whose _uploaded flag is 0 from five LitePal tables and copies
 * each row's fields into a matching request item. Each non-empty list is posted through one shared
 * NewRetrofitSportUtil with a numeric type: 19 sport, 21 walk, 11 sleep, 13 heart rate and 15
 * hourly heart rate. The listener given to that util changes rows only on result 0 for type 11,
 * setting _uploaded to 1 on the user's sleep rows; the other four tables are not changed here.
 */
package com.galnelor.zeroner_pro.task;

import android.content.ContentValues;
import android.content.Context;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownData1;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.zeroner_pro.network.NewRetrofitSportUtil;
import com.galnelor.zeroner_pro.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Uploads every stored row not yet on the server: sport, walking, sleep, heart rate and hourly
 * heart rate. The server's success marks the rows as uploaded.
 */
public class UploadAllTask implements ITask {
    private final Context mContext;
    private final boolean isDaily;

    public UploadAllTask(Context context, boolean isDaily) {
        mContext = context;
        this.isDaily = isDaily;
    }

    @Override
    public void task() {
        LogUtil.d("upload", "upload all, daily: " + isDaily);
        // Read once, so all five queries, the batches and the listener's update use the same user
        // even if the config changes during the run.
        final long uid = UserConfig.getInstance().getNewUID();
        // Condition and its argument in one array, the form where(String...) takes; all five
        // queries share it.
        String[] notUploaded = {"uid=? and _uploaded=0", String.valueOf(uid)};
        // One util serves all five posts; its listener is told the type of each finished request
        // and checks it to tell them apart.
        NewRetrofitSportUtil util = new NewRetrofitSportUtil(new NewRetrofitSportUtil.onWorkEndListener() {
            @Override
            public void onNetWorkEnd(int result, int type) {
                if (result == 0 && type == 11) {
                    // updateAll with ContentValues writes the flag straight to the table without
                    // loading the rows.
                    ContentValues values = new ContentValues();
                    values.put("_uploaded", 1);
                    DataSupport.updateAll(TB_v3_sleep_data.class, values, "uid=? and _uploaded=0", String.valueOf(uid));
                }
            }
        });

        // Items carry no uid; the user id is set once on each batch.
        List<SportData> sports = new ArrayList<>();
        for (TB_v3_sport_data row : DataSupport.where(notUploaded).find(TB_v3_sport_data.class)) {
            SportData d = new SportData();
            d.setYear(row.getYear());
            d.setMonth(row.getMonth());
            d.setDay(row.getDay());
            d.setSport_type(row.getSport_type());
            d.setCalorie(row.getCalorie());
            d.setStart_time(row.getStart_time());
            d.setEnd_time(row.getEnd_time());
            // The Unix times worked out from the day's midnight when the row was stored are sent
            // unchanged.
            d.setStart_uxtime(row.getStart_uxtime());
            d.setEnd_uxtime(row.getEnd_uxtime());
            d.setDetail_data(row.getDetail_data());
            d.setData_from(row.getData_from());
            sports.add(d);
        }
        // An empty table sends nothing, so the listener never hears of that type.
        if (!sports.isEmpty()) {
            SportUpSend send = new SportUpSend();
            send.setUid(uid);
            send.setData(sports);
            post(util, 19, send);
        }

        List<WalkData> walks = new ArrayList<>();
        for (TB_v3_walk row : DataSupport.where(notUploaded).find(TB_v3_walk.class)) {
            WalkData d = new WalkData();
            d.setDate(row.getDate());
            d.setRecord_date(row.getRecord_date());
            d.setStep(row.getStep());
            d.setDistance(row.getDistance());
            d.setCalorie(row.getCalorie());
            d.setData_from(row.getData_from());
            walks.add(d);
        }
        if (!walks.isEmpty()) {
            WalkUpSend send = new WalkUpSend();
            send.setUid(uid);
            send.setData(walks);
            post(util, 21, send);
        }

        List<SleepUpSend> sleeps = new ArrayList<>();
        // Sleep rows become SleepUpSend items inside a SleepUpNewSend batch.
        for (TB_v3_sleep_data row : DataSupport.where(notUploaded).find(TB_v3_sleep_data.class)) {
            SleepUpSend d = new SleepUpSend();
            d.setYear(row.getYear());
            d.setMonth(row.getMonth());
            d.setDay(row.getDay());
            d.setStart_time(row.getStart_time());
            d.setEnd_time(row.getEnd_time());
            d.setActivity(row.getActivity());
            d.setData_from(row.getData_from());
            sleeps.add(d);
        }
        if (!sleeps.isEmpty()) {
            SleepUpNewSend send = new SleepUpNewSend();
            send.setUid(uid);
            send.setData(sleeps);
            post(util, 11, send);
        }

        List<HeartDownData1> hearts = new ArrayList<>();
        for (TB_v3_heartRate_data row : DataSupport.where(notUploaded).find(TB_v3_heartRate_data.class)) {
            // The heart upload uses HeartDownData1 as its item type.
            HeartDownData1 d = new HeartDownData1();
            d.setYear(row.getYear());
            d.setMonth(row.getMonth());
            d.setDay(row.getDay());
            d.setStart_time(row.getStart_time());
            d.setEnd_time(row.getEnd_time());
            d.setAvg_bpm(row.getAvg_bpm());
            d.setMax_bpm(row.getMax_bpm());
            d.setMin_bpm(row.getMin_bpm());
            d.setData_from(row.getData_from());
            hearts.add(d);
        }
        if (!hearts.isEmpty()) {
            HeartUpSend send = new HeartUpSend();
            send.setUid(uid);
            send.setData(hearts);
            post(util, 13, send);
        }

        List<HeartHoursData> hours = new ArrayList<>();
        for (TB_v3_heartRate_hours row : DataSupport.where(notUploaded).find(TB_v3_heartRate_hours.class)) {
            HeartHoursData d = new HeartHoursData();
            d.setYear(row.getYear());
            d.setMonth(row.getMonth());
            d.setDay(row.getDay());
            d.setHour(row.getHour());
            // Sent as the stored text, the bracketed list of twelve values.
            d.setDetail_data(row.getDetail_data());
            d.setData_from(row.getData_from());
            hours.add(d);
        }
        if (!hours.isEmpty()) {
            HeartHoursSend send = new HeartHoursSend();
            send.setUid(uid);
            send.setData(hours);
            post(util, 15, send);
        }
    }

    /**
     * Wraps the body in a map under the key "body" for postNetWork; every upload passes false as
     * the third argument.
     */
    private static void post(NewRetrofitSportUtil util, int type, Object body) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", body);
        util.postNetWork(type, map, false);
    }
}
