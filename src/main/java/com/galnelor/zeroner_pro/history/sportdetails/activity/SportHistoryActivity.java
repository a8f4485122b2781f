/*
 * Builds a read-only list of the current user's past days from the local tables, picking walking
 * or sleep by an intent extra. Each branch turns rows into two-string rows, date then formatted
 * value, and one list adapter shows them. The data is read once in onCreate and not refreshed
 * while the screen is open.
 */
package com.galnelor.zeroner_pro.history.sportdetails.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.homedata.presenter.MyHomePresenter;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Every stored day, newest first: steps, metres and kilocalories; or, with EXTRA_SLEEP, each night's
 * minutes of sleep.
 */
public class SportHistoryActivity extends BaseActivity2 {
    /**
     * Intent extra key: true shows the sleep list; false or absent shows the walking list.
     */
    public static final String EXTRA_SLEEP = "sleep";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_list);
        setLeftBackTo();
        // The id is turned into a string because it fills the ? placeholder of each where clause.
        String uid = String.valueOf(UserConfig.getInstance().getNewUID());
        List<String[]> rows = new ArrayList<>();
        if (getIntent().getBooleanExtra(EXTRA_SLEEP, false)) {
            setTitleText(R.string.sleep_history_title);
            Map<String, Integer> nights = new LinkedHashMap<>();
            // Keeps activity codes below 5, so segments coded HomeSleepData.AWAKE (5) add nothing
            // to a night's total. Rows come newest day and latest start first.
            for (TB_v3_sleep_data s : DataSupport.where("uid=? and activity<5", uid)
                    .order("year desc, month desc, day desc, start_time desc").find(TB_v3_sleep_data.class)) {
                // A night is filed under the day it ends: rows from NIGHT_START on belong to the next day.
                Calendar day = Calendar.getInstance();
                day.set(s.getYear(), s.getMonth() - 1, s.getDay());
                if (s.getStart_time() >= MyHomePresenter.NIGHT_START) day.add(Calendar.DAY_OF_MONTH, 1);
                String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
                // Wraps past midnight: a segment from 23:00 to 07:00 gives (420 - 1380 + 1440) %
                // 1440 = 480 minutes.
                int minutes = (s.getEnd_time() - s.getStart_time() + 1440) % 1440;
                // Segments filed under the same date add up. The LinkedHashMap keeps each date
                // where it was first met, and the query runs newest first.
                nights.put(date, (nights.containsKey(date) ? nights.get(date) : 0) + minutes);
            }
            for (Map.Entry<String, Integer> night : nights.entrySet()) {
                // Total minutes are split into hours and minutes; for example, 485 gives 8 and 5.
                rows.add(new String[]{night.getKey(), getString(R.string.sleep_total, night.getValue() / 60, night.getValue() % 60)});
            }
        } else {
            setTitleText(R.string.sport_history_title);
            for (TB_v3_walk walk : DataSupport.where("uid=?", uid).order("date desc").find(TB_v3_walk.class)) {
                // Distance and calories are cut to whole numbers, not rounded: 2345.9 becomes
                // 2345.
                rows.add(new String[]{walk.getDate(), getString(R.string.walk_summary, walk.getStep(),
                        (int) walk.getDistance(), (int) walk.getCalorie())});
            }
        }
        ((ListView) findViewById(R.id.history_list)).setAdapter(new CommonAdapter<String[]>(this, rows, R.layout.history_item) {
            @Override
            public void convert(ViewHolder helper, int position, String[] item) {
                // Column 0 of each row is the date and column 1 is the formatted value.
                helper.setText(R.id.history_date, item[0]).setText(R.id.history_value, item[1]);
            }
        });
    }
}
