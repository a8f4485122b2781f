/*
 * Shows the day picked in DayPickerHelper from the local LitePal tables: showDay builds the
 * five-minute curve and its average, highest and lowest from TB_v3_heartRate_hours, and passes
 * that day's TB_v3_heartRate_data sessions to two views. After each pick, download asks
 * NewRetrofitSportUtil for the picked month once per activity; when a request ends with result 0,
 * showDay runs again so the new rows appear. netUtil is set up in onCreate and torn down in
 * onDestroy.
 */
package com.galnelor.zeroner_pro.history.heartdetails.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.history.view.DayPickerHelper;
import com.galnelor.zeroner_pro.history.view.Heart51Layout;
import com.galnelor.zeroner_pro.history.view.HeartChat;
import com.galnelor.zeroner_pro.history.view.HeartTotal51Chat;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.network.NewRetrofitSportUtil;
import com.galnelor.zeroner_pro.util.WindowsUtil;
import com.galnelor.zeroner_pro.view.MyTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import org.litepal.crud.DataSupport;

/**
 * One day's heart rate: the five-minute curve with its average, highest and lowest values, and
 * the heart rate of the day's sport sessions. A month's data is downloaded the first time a day of
 * it is shown.
 */
public class HeartDetailsActivity extends Activity {
    @BindView(R.id.details_month)
    TextView detailsMonth;
    @BindView(R.id.heart_chat)
    HeartChat heartChat;
    @BindView(R.id.details_midden_txt1)
    MyTextView detailsMiddenTxt1;
    @BindView(R.id.details_midden_txt2)
    MyTextView detailsMiddenTxt2;
    @BindView(R.id.details_midden_txt3)
    MyTextView detailsMiddenTxt3;
    @BindView(R.id.sport_chat_layout)
    LinearLayout sportChatLayout;
    @BindView(R.id.calendar_left)
    ImageView calendarLeft;
    @BindView(R.id.calendar_title)
    TextView calendarTitle;
    @BindView(R.id.calendar_right)
    ImageView calendarRight;
    @BindView(R.id.calendar_view)
    HistoryCalendar calendarView;
    @BindView(R.id.sport_popup)
    SportPopupWindow sportPopup;
    @BindView(R.id.sport_layout_view)
    LinearLayout sportLayoutView;
    @BindView(R.id.details_back)
    LinearLayout detailsBack;
    @BindView(R.id.details_history)
    LinearLayout detailsHistory;
    @BindView(R.id.sport_tool_bar)
    Toolbar sportToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.sport_app_bar)
    AppBarLayout sportAppBar;
    @BindView(R.id.heart_51chat)
    HeartTotal51Chat heart51chat;
    @BindView(R.id.heart_coordinator)
    CoordinatorLayout heartCoordinator;
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.heart_51layout)
    Heart51Layout heart51layout;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.month_img)
    ImageView monthImg;

    private DayPickerHelper dayPicker;
    private NewRetrofitSportUtil netUtil;
    /**
     * First-of-month date strings already requested during this activity's life.
     */
    private final Set<String> monthsAsked = new HashSet<>();
    /**
     * The day on screen, set by the picker before showDay or download runs.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.heart_details_main);
        ButterKnife.bind(this);
        detailsTitle.setText(R.string.heart_title);
        calendarView.setRoundColor(Color.parseColor("#E0584A"));
        netUtil = new NewRetrofitSportUtil(this, new NewRetrofitSportUtil.onWorkEndListener() {
            @Override
            public void onNetWorkEnd(int result, int type) {
                // Skipped once the activity is finishing, so its views are not updated after it
                // leaves.
                if (result == 0 && !isFinishing()) showDay();
            }
        }, true);
        dayPicker = new DayPickerHelper(this, detailsMonth, monthImg, sportLayoutView, sportPopup, sportChatLayout,
                calendarRight, calendarTitle, calendarView, new DayPickerHelper.OnDayListener() {
            @Override
            public void onDay(int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                // Local data shows at once; the downloaded data replaces it when the request ends.
                showDay();
                download();
            }
        });
    }

    private void download() {
        String first = new DateUtil(year, month, 1).getSyyyyMMddDate();
        // Set.add returns false for a month already in the set, so going back to that month sends
        // nothing.
        if (!monthsAsked.add(first)) return;
        SportDownSend send = new SportDownSend();
        send.setUid(UserConfig.getInstance().getNewUID());
        send.setDs(1);
        send.setSt(first);
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", send);
        // Both requests carry the same body: the user id, ds set to 1 and the month's first date
        // as st.
        netUtil.postDownWork(14, map);
        netUtil.postDownWork(16, map);
    }

    private void showDay() {
        // DataSupport.where takes the condition first and its arguments after it, so this one
        // array serves both tables, which share these columns.
        String[] where = {"uid=? and year=? and month=? and day=?", String.valueOf(UserConfig.getInstance().getNewUID()),
                "" + year, "" + month, "" + day};
        // 288 slots: twelve five-minute slots for each of 24 hours.
        int[] values = new int[24 * 12];
        int sum = 0, count = 0, max = 0, min = 0;
        for (TB_v3_heartRate_hours hour : DataSupport.where(where).find(TB_v3_heartRate_hours.class)) {
            int[] fiveMinutes = new Gson().fromJson(hour.getDetail_data(), int[].class);
            // Only the first twelve values of an hour are used, one for each five minutes.
            for (int i = 0; i < fiveMinutes.length && i < 12; i++) {
                int v = fiveMinutes[i];
                // The slot index is hour times twelve plus i, so hour 13 with i 2 gives slot 158,
                // which is 13:10. The hour must be 0 to 23 to stay inside the array.
                values[hour.getHour() * 12 + i] = v;
                // Zero or negative readings stay in the curve as they are, but count toward no
                // statistic.
                if (v <= 0) continue;
                sum += v;
                count++;
                max = Math.max(max, v);
                // A min of 0 means no reading has been seen yet, so the first positive value sets
                // it.
                min = min == 0 ? v : Math.min(min, v);
            }
        }
        heartChat.setData(values);
        // Integer average: readings of 70 and 90 give 80, and a day with no readings shows 0 for
        // all three values.
        detailsMiddenTxt1.setText(String.valueOf(count == 0 ? 0 : sum / count));
        detailsMiddenTxt2.setText(String.valueOf(max));
        detailsMiddenTxt3.setText(String.valueOf(min));
        // The sessions, in order of start time, feed both the chart and the layout.
        List<TB_v3_heartRate_data> sessions = DataSupport.where(where).order("start_time").find(TB_v3_heartRate_data.class);
        heart51chat.setData(sessions);
        heart51layout.setData(sessions);
    }

    @OnClick({R.id.details_back, R.id.details_history, R.id.month_layout, R.id.calendar_left, R.id.calendar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                startActivity(new Intent(this, HeartHistoryActivity.class));
                break;
            default:
                // Month and calendar-arrow clicks are handled by the picker.
                dayPicker.onClick(view);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        netUtil.setNoShow();
        netUtil.dissMissDialog();
        netUtil.deleteAllCall();
        super.onDestroy();
    }
}
