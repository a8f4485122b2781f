/*
 * Groups the current user's TB_v3_heartRate_hours rows by date and shows each day's average,
 * highest and lowest reading, newest day first. The rows are first folded into a map of per-day
 * totals, then turned into text rows for CommonAdapter.
 */
package com.galnelor.zeroner_pro.history.heartdetails.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Heart-rate history by day, newest first: average, highest and lowest of the hourly data.
 */
public class Heart53Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list, container, false);
        // LinkedHashMap keeps dates in query order, so the newest-first sort carries through to
        // the list.
        Map<String, int[]> days = new LinkedHashMap<>();
        for (TB_v3_heartRate_hours hour : DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                .order("year desc, month desc, day desc").find(TB_v3_heartRate_hours.class)) {
            String date = hour.getYear() + "-" + hour.getMonth() + "-" + hour.getDay();
            // Each array holds the sum, count, highest and lowest of the day's positive readings;
            // a lowest of 0 means no reading has been seen yet.
            int[] day = days.containsKey(date) ? days.get(date) : new int[]{0, 0, 0, 0};
            // Every value in the hour's JSON array counts here, however long the array is.
            for (int v : new Gson().fromJson(hour.getDetail_data(), int[].class)) {
                if (v <= 0) continue;
                day[0] += v;
                day[1]++;
                day[2] = Math.max(day[2], v);
                day[3] = day[3] == 0 ? v : Math.min(day[3], v);
            }
            days.put(date, day);
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            int[] d = day.getValue();
            // Days without a positive reading are left out, which also keeps count from being zero
            // in the division; readings of 60, 80 and 100 show as 80, 100 and 60.
            if (d[1] > 0) rows.add(new String[]{day.getKey(), getString(R.string.heart_day, d[0] / d[1], d[2], d[3])});
        }
        ((ListView) view.findViewById(R.id.history_list)).setAdapter(new CommonAdapter<String[]>(getContext(), rows, R.layout.history_item) {
            @Override
            public void convert(ViewHolder helper, int position, String[] item) {
                helper.setText(R.id.history_date, item[0]).setText(R.id.history_value, item[1]);
            }
        });
        return view;
    }
}
