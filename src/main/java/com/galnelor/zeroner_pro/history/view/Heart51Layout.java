/*
 * Lists the sessions vertically as plain text lines, rebuilt in full on each setData.
 */
package com.galnelor.zeroner_pro.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;

import java.util.List;

/**
 * The day's sport sessions, one line each: time, average, highest and lowest heart rate.
 */
public class Heart51Layout extends LinearLayout {
    public Heart51Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<TB_v3_heartRate_data> sessions) {
        // Old lines are removed first, so repeated calls replace the list; an empty list leaves
        // the layout empty.
        removeAllViews();
        for (TB_v3_heartRate_data s : sessions) {
            TextView line = new TextView(getContext());
            // The arguments are start hour and minute, end hour and minute, then average, highest
            // and lowest rate; 545 becomes 9 and 5.
            line.setText(getContext().getString(R.string.heart_session, s.getStart_time() / 60, s.getStart_time() % 60,
                    s.getEnd_time() / 60, s.getEnd_time() % 60, s.getAvg_bpm(), s.getMax_bpm(), s.getMin_bpm()));
            addView(line);
        }
    }
}
