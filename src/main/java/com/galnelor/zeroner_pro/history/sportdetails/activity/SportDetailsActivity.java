/*
 * Shows one day's sport summary for the current user: a calorie bar chart, step, distance and
 * calorie totals, and a list of detail rows, all filled when the presenter calls back refreshView.
 * On creation today becomes both the shown day (myYear/myMonth/myDay) and the calendar's browsing
 * month (selectedYear/selectedMonth/selectedDay); data is then requested, an upload is started and
 * a guide dialog may appear. A sliding calendar popup lets the user step through months from
 * January of minYear up to the current month. Arrow steps change only the selected fields; a day
 * click copies them into the shown-day fields, retitles and refetches. Hiding the calendar fades
 * the chart back in.
 */
package com.galnelor.zeroner_pro.history.sportdetails.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.sportdetails.adapter.SportDetailsAdapter;
import com.galnelor.zeroner_pro.history.sportdetails.contract.SportContract;
import com.galnelor.zeroner_pro.history.sportdetails.data.SportAllData;
import com.galnelor.zeroner_pro.history.sportdetails.data.SportDetailsData;
import com.galnelor.zeroner_pro.history.sportdetails.presenter.MySportPresenter;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportBarChat;
import com.galnelor.zeroner_pro.history.view.SportGuideDialog;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.moldel.CalendarDayClickData;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.OnCalendarDayClick;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.network.DataUtil;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.WindowsUtil;
import com.galnelor.zeroner_pro.view.MyTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportDetailsActivity extends Activity implements SportContract.SportView {

    private Context mContext;
    @BindView(R.id.sport_bar_chat)
    SportBarChat sportBarChat;
    @BindView(R.id.sport_tool_bar)
    Toolbar sportToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.sport_app_bar)
    AppBarLayout sportAppBar;
    @BindView(R.id.sport_recycler)
    RecyclerView sportRecycler;
    @BindView(R.id.sport_coordinator)
    CoordinatorLayout sportCoordinator;
    @BindView(R.id.sport_details_month)
    TextView sportDetailsMonth;
    @BindView(R.id.sport_step_txt)
    MyTextView sportStepTxt;
    @BindView(R.id.sport_distance_txt)
    MyTextView sportDistanceTxt;
    @BindView(R.id.sport_calories_txt)
    MyTextView sportCaloriesTxt;
    @BindView(R.id.details_back)
    LinearLayout detailsBack;
    @BindView(R.id.details_history)
    LinearLayout detailsHistory;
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
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.month_img)
    ImageView monthImg;
    @BindView(R.id.sport_distance_unit)
    TextView sportDistanceUnit;
    /**
     * Created on first use in showChat and reused on later calls.
     */
    AlphaAnimation chatAnimation;
    /**
     * Both are loaded on first use by showCalendar and hiddenCalendar, and each gets its listener
     * once.
     */
    Animation mShowAction, mHiddenAction;
    private MySportPresenter sportPresenter;
    private SportDetailsAdapter detailsAdapter;
    private List<SportDetailsData> detailsDatas;
    private String[] months;
    /**
     * A value of 2 makes refreshUI show miles; any other value shows the distance as it comes.
     */
    private int mUnit;
    /**
     * Set by updateTitle to the same "day month" text as the header. initData calls updateTitle
     * before showGuideDialog, so the dialog never gets null.
     */
    private String guideStr;
    /**
     * Always two decimals, so 1.5 is shown as "1.50".
     */
    private DecimalFormat decimalFormat;
    /**
     * 打开运动详情时的年月日
     */
    private int myYear, myMonth, myDay;
    /**
     * 今天的年月，日历不能翻过当前月
     */
    private int todayYear, todayMonth;
    /**
     * 日历的年，月
     */
    private int selectedYear, selectedMonth;
    /**
     * 日历选中的天
     */
    private int selectedDay;
    /**
     * Lower bound for the left arrow: January of this year is the earliest month it can reach.
     */
    private int minYear = 2012;
    /**
     * 当前用户id
     */
    private long uid;
    /**
     * 日历是否在打开
     */
    private boolean isCalendarShown;
    /**
     * Holds a copy of the last clicked day, filled through set rather than by keeping the clicked
     * item.
     */
    private CalendarDayClickData calendarDayClickData = new CalendarDayClickData();
    /**
     * The calendar is showing selectedYear/selectedMonth, so a clicked day is paired with those to
     * form the new shown date.
     */
    private OnCalendarDayClick mOnCalendarDayClick = new OnCalendarDayClick() {
        @Override
        public void onDayClick(CalendarDayClickData item) {
            calendarDayClickData.set(item);
            selectedDay = item.getDay();
            myDay = selectedDay;
            myYear = selectedYear;
            myMonth = selectedMonth;
            // updateTitle reads myDay/myMonth and getDatas reads
            // selectedYear/selectedMonth/selectedDay, so both must run after the assignments
            // above.
            updateTitle();
            getDatas();
            hiddenCalendar();
        }
    };
    public String TAG = "SportDetailsActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.sport_details_main);
        // Binding must come before initData, which uses the bound views straight away.
        ButterKnife.bind(this);
        // initData passes mContext to the presenter and to getString calls, so it must be set
        // before that call.
        mContext = this;
        initData();
    }

    private void initData() {
        detailsTitle.setText(getString(R.string.sport_title));
        uid = UserConfig.getInstance().getNewUID();
        mUnit = UserConfig.getInstance().getProfileUnit();
        decimalFormat = new DecimalFormat("0.00");
        sportPresenter = new MySportPresenter(mContext, this, uid);
        detailsDatas = new ArrayList<>();
        calendarView.setOnCalendarDayClick(mOnCalendarDayClick);
        calendarView.setRoundColor(Color.parseColor("#1374D4"));
        detailsAdapter = new SportDetailsAdapter(this, detailsDatas);
        sportRecycler.setLayoutManager(new LinearLayoutManager(this));
        sportRecycler.setAdapter(detailsAdapter);
        DateUtil mDateUtil = new DateUtil();
        todayYear = selectedYear = mDateUtil.getYear();
        // Months here are 1-based (1 to 12): updateTitle indexes months[month - 1] and onClick
        // sets Calendar.MONTH to month - 1.
        todayMonth = selectedMonth = mDateUtil.getMonth();
        selectedDay = mDateUtil.getDay();
        myYear = todayYear;
        myMonth = todayMonth;
        myDay = selectedDay;
        months = getResources().getStringArray(R.array.months_items);
        // Both calls need months, the date fields and the presenter, which are set above.
        updateTitle();
        getDatas();
        // The calendar starts on the current month, which can't be passed, so the right arrow
        // starts hidden.
        calendarRight.setVisibility(View.INVISIBLE);
        upLoadSport();
        showGuideDialog();
    }

    /**
     * 判断是否显示运动引导页面
     */
    private void showGuideDialog() {
        // The guide dialog opens only when the stored guide type is 2.
        if (UserConfig.getInstance().getGuideType() == 2) {
            SportGuideDialog guideDialog = new SportGuideDialog(mContext, guideStr);
            guideDialog.show();
        }
    }

    @OnClick({R.id.details_back, R.id.details_history, R.id.month_layout, R.id.calendar_left, R.id.calendar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                startActivity(new Intent(this, SportHistoryActivity.class));
                break;
            case R.id.month_layout:
                if (isCalendarShown) {
                    hiddenCalendar();
                } else {
                    showCalendar();
                }
                break;
            case R.id.calendar_left:
                // Step back one month, wrapping January to December of the year before; for
                // example 1/2015 becomes 12/2014.
                selectedMonth--;
                if (selectedMonth == 0) {
                    selectedMonth = 12;
                    selectedYear--;
                    // Stepping back from January of minYear puts the fields back to January of
                    // minYear and returns without redrawing the calendar.
                    if (selectedYear < minYear) {
                        selectedMonth = 1;
                        selectedYear = minYear;
                        return;
                    }
                }
                // Clamp the day to the new month's length; for example day 31 moving into April
                // (30 days) becomes 30.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, selectedYear);
                cal.set(Calendar.MONTH, selectedMonth - 1);
                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > maxDay) {
                    selectedDay = maxDay;
                }
                cal.set(Calendar.DAY_OF_MONTH, selectedDay);
                calendarView.update(selectedYear, selectedMonth, selectedDay);
                // After any step back a later month exists, so the right arrow is shown again.
                calendarRight.setVisibility(View.VISIBLE);
                updateCanTitle();
                break;
            case R.id.calendar_right:
                // Step forward one month, wrapping December into January of the next year; for
                // example 12/2016 becomes 1/2017.
                selectedMonth++;
                if (selectedMonth > 12) {
                    selectedMonth = 1;
                    selectedYear++;
                }
                // Reaching the current month hides the arrow, so this month is the last one the
                // user can step to.
                if (selectedMonth == todayMonth && selectedYear == todayYear) {
                    calendarRight.setVisibility(View.INVISIBLE);
                }
                // && binds tighter than ||, so this catches any month past today in the current
                // year, or any later year. It rolls back to today's month and returns without
                // redrawing.
                if (selectedMonth > todayMonth && selectedYear == todayYear || selectedYear > todayYear) {
                    selectedMonth = todayMonth;
                    selectedYear = todayYear;
                    return;
                }
                cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, selectedYear);
                cal.set(Calendar.MONTH, selectedMonth - 1);
                maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > maxDay) {
                    selectedDay = maxDay;
                }
                cal.set(Calendar.DAY_OF_MONTH, selectedDay);
                calendarView.update(selectedYear, selectedMonth, selectedDay);
                updateCanTitle();
                break;
            default:
                break;
        }
    }

    /**
     * 更新title的年月日
     */
    private void updateTitle() {
        // Days 1, 2 and 3 use their own strings. Any other day is the number followed by mon_unit;
        // for example 21 gives "21" plus that unit.
        String month = months[myMonth - 1];
        String day;
        if (myDay == 1) {
            day = mContext.getString(R.string.mon_1);
        } else if (myDay == 2) {
            day = mContext.getString(R.string.mon_2);
        } else if (myDay == 3) {
            day = mContext.getString(R.string.mon_3);
        } else {
            day = myDay + mContext.getString(R.string.mon_unit);
        }
        sportDetailsMonth.setText(day + " " + month);
        guideStr = day + " " + month;
    }

    /**
     * 日历点击左右箭头，更新日历上方的年月
     */
    private void updateCanTitle() {
        // Uses the browsing month, not the shown one; for example selectedMonth 3 gives months[2]
        // followed by the year.
        String month = months[selectedMonth - 1];
        calendarTitle.setText(month + " " + selectedYear);
    }

    /**
     * 显示日历弹窗
     */
    private void showCalendar() {
        // The flag and the arrow icon change at once, before the animation runs, so a second tap
        // on month_layout hides the calendar.
        isCalendarShown = true;
        monthImg.setImageResource(R.mipmap.sport_calendar_up);
        if (mShowAction == null) {
            mShowAction = AnimationUtils.loadAnimation(this, R.anim.show_canlendar);
            mShowAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Each opening restarts browsing at the shown day, so months browsed in an
                    // earlier opening without a day click are dropped.
                    selectedYear = myYear;
                    selectedMonth = myMonth;
                    selectedDay = myDay;
                    if (selectedMonth == todayMonth && selectedYear == todayYear) {
                        calendarRight.setVisibility(View.INVISIBLE);
                    } else {
                        calendarRight.setVisibility(View.VISIBLE);
                    }
                    updateCanTitle();
                    calendarView.update(selectedYear, selectedMonth, selectedDay);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The chart is hidden only after the popup has slid in.
                    sportChatLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The container must be visible for the popup to animate; the hide animation makes it GONE
        // again when it ends.
        sportLayoutView.setVisibility(View.VISIBLE);
        sportPopup.startAnimation(mShowAction);
    }

    /**
     * 隐藏日历弹窗
     */
    private void hiddenCalendar() {
        isCalendarShown = false;
        monthImg.setImageResource(R.mipmap.sport_calendar);
        if (mHiddenAction == null) {
            mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.hidden_canlendar);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sportLayoutView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        sportPopup.startAnimation(mHiddenAction);
        // The chart fades in while the popup slides out, undoing the GONE set when the calendar
        // was shown.
        showChat();
    }

    private void showChat() {
        if (chatAnimation == null) {
            // Full fade-in, from alpha 0 to 1, over 300 ms.
            chatAnimation = new AlphaAnimation(0, 1);
            chatAnimation.setDuration(300);
        }
        sportChatLayout.setVisibility(View.VISIBLE);
        sportChatLayout.startAnimation(chatAnimation);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initData never assigned the presenter.
        if (sportPresenter != null) {
            sportPresenter.setNoShow();
        }
        DataUtil.deleteSport();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 展示运动数据
     */
    private void refreshUI(SportAllData allData) {
        // The chart takes the per-entry calorie data; the totals below come from the same object.
        sportBarChat.setChatData(allData.getCaloreis());
        sportStepTxt.setText(String.valueOf(allData.getSteps()));
        // With unit 2 the distance goes through NewUtil.meterToMile before formatting. Otherwise
        // the raw distance is formatted with the distance_unit label.
        if (mUnit == 2) {
            sportDistanceUnit.setText(mContext.getString(R.string.distance_unit_mi));
            double mi = NewUtil.meterToMile(allData.getDistance());
            sportDistanceTxt.setText(decimalFormat.format(mi));
        } else {
            sportDistanceUnit.setText(mContext.getString(R.string.distance_unit));
            sportDistanceTxt.setText(decimalFormat.format(allData.getDistance()));
        }
        sportCaloriesTxt.setText(String.valueOf(allData.getCalorie()));
        // The adapter holds this same list, so it is refilled in place rather than replaced;
        // notifyDataSetChanged then redraws every row.
        detailsDatas.clear();
        detailsDatas.addAll(allData.getDetailsDatas());
        detailsAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当月运动详情
     */
    private void getDatas() {
        // The extra date string is built from the first day of the selected month, while the day
        // itself is passed separately.
        DateUtil dateUtil = new DateUtil(selectedYear, selectedMonth, 1);
        sportPresenter.getSportData(uid, selectedYear, selectedMonth, selectedDay, dateUtil.getSyyyyMMddDate());
    }
    private void upLoadSport() {
        sportPresenter.uploadSport(uid);
    }

    /**
     * The result code is not inspected; every callback redraws the screen from allData.
     */
    @Override
    public void refreshView(int result, SportAllData allData) {
        refreshUI(allData);
    }
}
