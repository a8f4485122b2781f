/*
 * Lists every TB_v3_heartRate_data session of the current user, newest day and latest start first,
 * one row per session through CommonAdapter; the list is read once, when the view is made.
 */
package com.galnelor.zeroner_pro.history.heartdetails.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import org.litepal.crud.DataSupport;

/**
 * Heart rate of every sport session, newest first.
 */
public class Heart51Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list, container, false);
        ((ListView) view.findViewById(R.id.history_list)).setAdapter(new CommonAdapter<TB_v3_heartRate_data>(getContext(),
                DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                        .order("year desc, month desc, day desc, start_time desc").find(TB_v3_heartRate_data.class),
                R.layout.history_item) {
            @Override
            public void convert(ViewHolder helper, int position, TB_v3_heartRate_data s) {
                // start_time and end_time are minutes of the day split into hours and minutes, so
                // 545 shows as 9 and 5. The heart_session string gets these four numbers plus the
                // average, highest and lowest bpm. The date is year-month-day with no zero
                // padding.
                helper.setText(R.id.history_date, s.getYear() + "-" + s.getMonth() + "-" + s.getDay())
                        .setText(R.id.history_value, getString(R.string.heart_session, s.getStart_time() / 60,
                                s.getStart_time() % 60, s.getEnd_time() / 60, s.getEnd_time() % 60, s.getAvg_bpm(),
                                s.getMax_bpm(), s.getMin_bpm()));
            }
        });
        return view;
    }
}
