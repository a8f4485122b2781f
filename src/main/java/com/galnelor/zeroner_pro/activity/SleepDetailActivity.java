/*
 * Shows one day's sleep and fetches the month it belongs to. When DayPickerHelper reports a day,
 * that day is stored in year, month and day. The presenter is asked for the day's sleep at once,
 * and a download is started for the whole month unless that month was already requested. When the
 * download ends with result 0, the presenter is asked again for the stored day, so fetched data
 * replaces what was shown first. The presenter answers through refreshSleep, which refills the
 * shared segments list, the bar chart and the three percentages. The other view callbacks are
 * empty.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.zeroner_pro.history.sportdetails.activity.SportHistoryActivity;
import com.galnelor.zeroner_pro.history.view.DayPickerHelper;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;
import com.galnelor.zeroner_pro.homedata.presenter.MyHomePresenter;
import com.galnelor.zeroner_pro.homedata.view.NewSleepBarView;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.network.NewRetrofitSportUtil;
import com.galnelor.zeroner_pro.homedata.contract.HomeDataContract;
import com.galnelor.zeroner_pro.util.WindowsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;

/**
 * The night that ends on the chosen day: its sleep bars, the shares of deep, light and awake time
 * and its segments. A month's sleep is downloaded the first time a day of it is shown.
 */
public class SleepDetailActivity extends Activity implements HomeDataContract.HomeDataView {
    TextView mSleepDetailsMonth;
    NewSleepBarView mSleepBarChat;
    RelativeLayout mSleepChatLayout;
    ImageView mCalendarLeft;
    TextView mCalendarTitle;
    ImageView mCalendarRight;
    HistoryCalendar mCalendarView;
    SportPopupWindow mSportPopup;
    LinearLayout mSportLayoutView;
    LinearLayout mDetailsBack;
    LinearLayout mDetailsHistory;
    Toolbar mSportToolBar;
    CollapsingToolbarLayout mCollapsingToolbar;
    AppBarLayout mSleepAppBar;
    RecyclerView mDetailRy;
    CoordinatorLayout mSleepCoordinator;
    TextView mDeepSleepPercent;
    TextView mLightSleepPercent;
    TextView mAwakePercent;
    TextView detailsTitle;
    View mDivideLine;
    LinearLayout monthLayout;
    ImageView monthImg;

    /**
     * Receives the calendar clicks that onClick forwards and reports each chosen day through
     * OnDayListener.
     */
    private DayPickerHelper dayPicker;
    private MyHomePresenter presenter;
    private NewRetrofitSportUtil netUtil;
    /**
     * Keys are the first day of each requested month. A month stays marked even when its download
     * ends with a nonzero result, so it is not requested again while this activity lives.
     */
    private final Set<String> monthsAsked = new HashSet<>();
    /**
     * This is the same list instance the adapter was given. refreshSleep changes it in place and
     * notifies the adapter, so it must never be reassigned.
     */
    private final List<TB_v3_sleep_data> segments = new ArrayList<>();
    /**
     * The last picked day. The download listener reads it to reload, so it always refers to the
     * most recent pick, not the day that started the download.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.sleep_details_main);
        ButterKnife.bind(this);
        detailsTitle.setText(R.string.sleep_title);
        mCalendarView.setRoundColor(Color.parseColor("#3F2B96"));
        mDetailRy.setLayoutManager(new LinearLayoutManager(this));
        mDetailRy.setAdapter(new CommomRecyclerAdapter<TB_v3_sleep_data>(this, segments, R.layout.sleep_segment_item) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, TB_v3_sleep_data item) {
                // The activity code picks the label: DEEP gives deep sleep, LIGHT gives light
                // sleep, and any other value gives awake.
                int type = item.getActivity() == HomeSleepData.DEEP ? R.string.deep_sleep
                        : item.getActivity() == HomeSleepData.LIGHT ? R.string.light_sleep : R.string.awake;
                // Start and end are each split by 60 into two numbers for the time_range text,
                // e.g. 1410 gives 23 and 30, and 390 gives 6 and 30.
                helper.setText(R.id.segment_time, getString(R.string.time_range, item.getStart_time() / 60,
                        item.getStart_time() % 60, item.getEnd_time() / 60, item.getEnd_time() % 60))
                        .setText(R.id.segment_type, getString(type));
            }
        });
        presenter = new MyHomePresenter(this, this);
        netUtil = new NewRetrofitSportUtil(this, new NewRetrofitSportUtil.onWorkEndListener() {
            @Override
            public void onNetWorkEnd(int result, int type) {
                // The reload is skipped on failure and once the activity is finishing; the type
                // argument is ignored.
                if (result == 0 && !isFinishing()) presenter.getSleepData(new DateUtil(year, month, day));
            }
        }, true);
        dayPicker = new DayPickerHelper(this, mSleepDetailsMonth, monthImg, mSportLayoutView, mSportPopup,
                mSleepChatLayout, mCalendarRight, mCalendarTitle, mCalendarView, new DayPickerHelper.OnDayListener() {
            @Override
            public void onDay(int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                // Local data is requested first so the screen fills right away; download() may
                // then bring fresher data that triggers a second load.
                presenter.getSleepData(new DateUtil(y, m, d));
                download();
            }
        });
    }

    private void download() {
        // The key is always day 1 of the picked month. Picking two different days of one month
        // therefore sends only one request.
        String first = new DateUtil(year, month, 1).getSyyyyMMddDate();
        if (!monthsAsked.add(first)) return;
        SportDownSend send = new SportDownSend();
        send.setUid(UserConfig.getInstance().getNewUID());
        send.setDs(1);
        send.setSt(first);
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", send);
        // The request is sent in a map under the "body" key.
        netUtil.postDownWork(12, map);
    }

    @Override
    public void refreshSleep(HomeSleepData data) {
        segments.clear();
        segments.addAll(data.getSegments());
        mDetailRy.getAdapter().notifyDataSetChanged();
        mSleepBarChat.setData(data.getSegments());
        // The floor of 1 avoids division by zero on a night with no data, where every share shows
        // 0%.
        int all = Math.max(1, data.getDeep() + data.getLight() + data.getAwake());
        // Integer division truncates: with deep 90, light 200 and awake 10, the total is 300 and
        // the shares are 30%, 66% and 3%. Together they can fall short of 100.
        mDeepSleepPercent.setText(getString(R.string.percent, data.getDeep() * 100 / all));
        mLightSleepPercent.setText(getString(R.string.percent, data.getLight() * 100 / all));
        mAwakePercent.setText(getString(R.string.percent, data.getAwake() * 100 / all));
    }

    @Override
    public void refreshActivity(int step, int calorie, int goalStep) {
    }

    @Override
    public void refreshHeart(int[] heart, int lastHeart, boolean hasData) {
    }

    @Override
    public void refreshWeather() {
    }

    /**
     * Only the back and history ids are handled here; every other view id is passed to dayPicker.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                startActivity(new Intent(this, SportHistoryActivity.class).putExtra(SportHistoryActivity.EXTRA_SLEEP, true));
                break;
            default:
                dayPicker.onClick(view);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Network work is stopped before super.onDestroy. The listener's isFinishing check also
        // skips a reload for a result that still arrives.
        netUtil.setNoShow();
        netUtil.dissMissDialog();
        netUtil.deleteAllCall();
        super.onDestroy();
    }
}
