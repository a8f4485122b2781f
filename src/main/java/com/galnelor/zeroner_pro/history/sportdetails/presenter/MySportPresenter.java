/*
 * Reads one day's walking totals, hourly calories and sport sessions from the local tables, and
 * hands them to the view as a SportAllData. getSportData stores the day and refreshes at once from
 * local data. The first time each month is asked for, it also posts two download jobs. When a job
 * ends successfully, the stored day is read again. setNoShow cuts the view off from later
 * callbacks.
 */
package com.galnelor.zeroner_pro.history.sportdetails.presenter;

import android.content.Context;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.history.sportdetails.contract.SportContract;
import com.galnelor.zeroner_pro.history.sportdetails.data.SportAllData;
import com.galnelor.zeroner_pro.history.sportdetails.data.SportDetailsData;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.network.NewRetrofitSportUtil;
import com.galnelor.zeroner_pro.task.UploadAllTask;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * Gives the sport details screen a day's data from the local tables. A month's sport and walking
 * data is downloaded from the server the first time a day of it is shown; the shown day is read
 * again when it arrives.
 */
public class MySportPresenter {
    private final Context context;
    private final SportContract.SportView view;
    private final NewRetrofitSportUtil netUtil;
    /**
     * First-of-month keys already requested; Set.add returns false on a repeat, so each month is
     * downloaded at most once per presenter.
     */
    private final Set<String> monthsAsked = new HashSet<>();
    /**
     * Cleared by setNoShow, so a download that ends after the screen closes does not call the
     * view.
     */
    private boolean show = true;
    private long uid;
    /**
     * Set by getSportData and read by refresh. A refresh from the network callback therefore shows
     * whatever day is current when the download ends, not the day that started it.
     */
    private int year, month, day;

    public MySportPresenter(Context context, SportContract.SportView view, long uid) {
        this.context = context;
        this.view = view;
        this.uid = uid;
        netUtil = new NewRetrofitSportUtil(context, new NewRetrofitSportUtil.onWorkEndListener() {
            @Override
            public void onNetWorkEnd(int result, int type) {
                // Only result 0 triggers a refresh; any other result leaves the view as it is.
                if (result == 0 && show) {
                    refresh();
                }
            }
        }, true);
    }

    public void getSportData(long uid, int year, int month, int day, String firstOfMonth) {
        this.uid = uid;
        this.year = year;
        this.month = month;
        this.day = day;
        // Local data is shown first, so the screen fills before any download returns.
        refresh();
        if (monthsAsked.add(firstOfMonth)) {
            SportDownSend send = new SportDownSend();
            send.setUid(uid);
            send.setDs(1);
            send.setSt(firstOfMonth);
            HashMap<String, Object> map = new HashMap<>();
            map.put("body", send);
            // Jobs 20 and 22 share one request body. Each success calls refresh separately.
            netUtil.postDownWork(20, map);
            netUtil.postDownWork(22, map);
        }
    }

    private void refresh() {
        String id = String.valueOf(uid);
        int steps = 0;
        double distance = 0;
        int calorie = 0;
        List<TB_v3_walk> walks = DataSupport.where("uid=? and date=?", id,
                new DateUtil(year, month, day).getSyyyyMMddDate()).find(TB_v3_walk.class);
        // With no walk row for the day, steps, distance and calories stay 0.
        if (!walks.isEmpty()) {
            // Only the first matching walk row is used.
            steps = walks.get(0).getStep();
            distance = walks.get(0).getDistance();
            calorie = (int) walks.get(0).getCalorie();
        }
        float[] hourly = new float[24];
        List<SportDetailsData> details = new ArrayList<>();
        // Ordered by start time, so the sessions list runs from the earliest session of the day.
        for (TB_v3_sport_data s : DataSupport.where("uid=? and year=? and month=? and day=?", id, "" + year,
                "" + month, "" + day).order("start_time").find(TB_v3_sport_data.class)) {
            // Adds a session's calories to the hour it starts in; a start of 545 with 30.5 kcal
            // adds 30.5 to index 9. Math.min keeps a start of 1440 or more inside the array.
            hourly[Math.min(23, s.getStart_time() / 60)] += (float) s.getCalorie();
            details.add(new SportDetailsData(s.getSport_type(), s.getStart_time(), s.getEnd_time(), s.getCalorie()));
        }
        view.refreshView(0, new SportAllData(steps, distance, calorie, hourly, details));
    }

    /** Queues the upload of everything not yet on the server. */
    public void uploadSport(long uid) {
        BackgroundThreadManager_upOrdown.getInstance().addTask(new UploadAllTask(context, false));
    }

    /** The screen is closing: no dialog and no more refreshes. */
    public void setNoShow() {
        // The flag is cleared before the network helper is shut down.
        show = false;
        netUtil.setNoShow();
        netUtil.dissMissDialog();
        netUtil.deleteAllCall();
    }
}
