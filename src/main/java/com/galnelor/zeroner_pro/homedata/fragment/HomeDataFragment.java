/*
 * Drives the home screen that shows today's activity, heart-rate and sleep cards along with a
 * weather header, and runs a manual wristband sync from a pull-to-refresh gesture. Card data is
 * requested from MyHomePresenter, which receives this fragment as its view; EventBus events and a
 * local Bluetooth broadcast receiver trigger reloads and update the sync status text.
 * Pull-to-refresh starts a sync and posts delayed handler messages. SyncDataEvent callbacks then
 * move the flags isPullDown, isAnimOk and isSyncOk, and the handler reads those flags to choose
 * the final text and the reload. Weather is cached in UserConfig for thirty minutes and otherwise
 * fetched by a background task that calls back into onWeatherEnd.
 */
package com.galnelor.zeroner_pro.homedata.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.activity.SleepDetailActivity;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.history.heartdetails.activity.HeartDetailsActivity;
import com.galnelor.zeroner_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.zeroner_pro.homedata.contract.HomeDataContract;
import com.galnelor.zeroner_pro.homedata.data.DragDistanceConverterEg;
import com.galnelor.zeroner_pro.homedata.data.EventDevice;
import com.galnelor.zeroner_pro.homedata.data.EventGuide;
import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;
import com.galnelor.zeroner_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.zeroner_pro.homedata.presenter.MyHomePresenter;
import com.galnelor.zeroner_pro.homedata.view.HomeActivityLayout;
import com.galnelor.zeroner_pro.homedata.view.HomeCoordinatorLayout;
import com.galnelor.zeroner_pro.homedata.view.HomeGuide2Dialog;
import com.galnelor.zeroner_pro.homedata.view.HomeGuideDialog;
import com.galnelor.zeroner_pro.homedata.view.HomeHeartLayout;
import com.galnelor.zeroner_pro.homedata.view.HomeRecyclerRefresh;
import com.galnelor.zeroner_pro.homedata.view.HomeRefreshHeaderView;
import com.galnelor.zeroner_pro.homedata.view.HomeSleepLayout;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.SyncData;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventBusMyMsg;
import com.galnelor.zeroner_pro.moldel.eventbus.SyncDataEvent;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.zeroner_pro.task.v3_task.DownloadWeatherDataTask;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.util.WindowsUtil;
import com.galnelor.zeroner_pro.widgets.Toast;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.library.KLog;

import de.greenrobot.event.EventBus;

public class HomeDataFragment extends Fragment implements DownloadWeatherDataTask.OnWeatherListener, HomeDataContract.HomeDataView {

    private String TAG = "HomeDataFragment";
    private View mLayout;

    @BindView(R.id.home_refresh)
    HomeRecyclerRefresh swipeRefresh;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mainAblAppBar;
    @BindView(R.id.coordinator_layout)
    HomeCoordinatorLayout coordinatorLayout;
    @BindView(R.id.synchronous_txt)
    TextView syncText;
    @BindView(R.id.weather_city)
    TextView weatherCity;
    @BindView(R.id.weather_img)
    ImageView weatherImg;
    @BindView(R.id.home_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.home_weather_txt)
    TextView homeWeatherTxt;
    private HomeRefreshHeaderView homeRefreshHeaderView;
    /**
     * Created in onCreate on the main thread, so its messages and posted runnables run on the main
     * thread; it delivers the delayed sync-finish steps and the weather callback.
     */
    private MyHandler mHandler;
    private boolean isSupport08 = false;
    /**
     * Last sync percentage read from SyncData; handler message 2 reads it to show progress when
     * the pull animation ends before the sync does.
     */
    private int progress = 0;
    private boolean shouldShow08 = false;
    /**
     * Previous sync event, used only to decide whether to log and cleared when the band
     * disconnects.
     */
    private SyncDataEvent mLastEvent;
    private MyHomePresenter homePresenter;
    /**
     * Status bar height in pixels, read once when the view is created.
     */
    private int statue;
    /**
     * Cached temperature text; getWeather shows the stored temperature only when this is non-null.
     */
    private String mTemperature;
    /**
     * Unix seconds of local midnight for the day the view was created, compared in isClear to
     * detect a day change.
     */
    private long lastTime;
    /**
     * False while a user-started pull animation is running; the sync event handler then leaves the
     * success text and reload to handler message 2.
     */
    private boolean isAnimOk = true;
    /**
     * Set true when the sync reports completion or stop, or when the band disconnects; message 2
     * uses it to choose between progress and success.
     */
    private boolean isSyncOk = false;
    /**
     * True from a pull gesture until message 2 ends the animation; while true, sync events update
     * the status text without changing its visibility.
     */
    private boolean isPullDown = false;
    /**
     * Set in onDestroyView so that handler messages, sync events and the weather callback that
     * arrive afterwards leave the views untouched.
     */
    boolean isDestory;

    HomeActivityLayout activityLayout;
    HomeHeartLayout heartLayout;
    HomeSleepLayout sleepLayout;
    AnimationDrawable weatherAnim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before onCreateView, because onViewCreated and the refresh flow
        // post to it right away.
        mHandler = new MyHandler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_home_data, container, false);
        statue = WindowsUtil.getStatusBarHeight();

        // Binding must come before initView, which uses the bound views; registering before
        // initData lets event callbacks use the presenter only after it is set.
        ButterKnife.bind(this, mLayout);
        EventBus.getDefault().register(this);
        initView();
        initData();
        return mLayout;
    }

    private void initData() {
        isDestory = false;
        DateUtil date = new DateUtil();
        // Subtracts the seconds elapsed today from the current unix time to get today's midnight;
        // at 08:30:15 that subtracts 8*3600+30*60+15 = 30615 seconds.
        lastTime = date.getUnixTimestamp() - date.getHour() * 60 * 60 - date.getMinute() * 60 - date.getSecond();
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothStatueReceiver, BleService.getIntentFilter());

        homePresenter = new MyHomePresenter(getContext(), this);

        long time = System.currentTimeMillis() / 1000;
        // Reuses the stored temperature if the last weather fetch was at most 1800 seconds (thirty
        // minutes) ago; otherwise mTemperature stays null until the next fetch.
        if ((time - UserConfig.getInstance().getWeatherTime()) <= 60 * 30) {
            mTemperature = UserConfig.getInstance().getTemperature();
        }


    }

    private void initView() {
        // Threshold is three sevenths of 130dp in pixels, using integer division; at density 2
        // that is 260*3/7 = 111 px.
        final int dc = Utils.dip2px(getActivity(), 130) * 3 / 7;
        mainAblAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while the app bar collapses, so the title appears only
                // after it has scrolled up more than the threshold.
                if (verticalOffset < -dc) {
                    collapsingToolbar.setTitle(getString(R.string.activity_title));
                } else {
                    collapsingToolbar.setTitle("");
                }
            }
        });

        // The coordinator gets both views so it can coordinate the app bar scroll with the refresh
        // gesture.
        coordinatorLayout.setSwipeRefreshLayout(swipeRefresh);
        coordinatorLayout.setAppBarLayout(mainAblAppBar);

        homeRefreshHeaderView = new HomeRefreshHeaderView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        swipeRefresh.setDragDistanceConverter(new DragDistanceConverterEg());
        swipeRefresh.setRefreshView(homeRefreshHeaderView, layoutParams);
        swipeRefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disables further pulls until handler message 1 re-enables them, so one gesture
                // cannot start overlapping syncs.
                swipeRefresh.setEnabled(false);
                coordinatorLayout.setRefreshing(false);
                // These flags tell the sync event handler that the pull animation owns the status
                // text and the final reload.
                isPullDown = true;
                isAnimOk = false;
                syncBindData();
            }
        });
        // The three cards are added in order: activity, heart, sleep.
        activityLayout = new HomeActivityLayout(getContext());
        addLayout.addView(activityLayout);
        heartLayout = new HomeHeartLayout(getContext());
        addLayout.addView(heartLayout);
        sleepLayout = new HomeSleepLayout(getContext());
        addLayout.addView(sleepLayout);

        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SportDetailsActivity.class));
            }
        });

        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HeartDetailsActivity.class));
            }
        });

        sleepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.startActivity(getActivity(), SleepDetailActivity.class);
            }
        });

        // The heart card is hidden for device models without heart-rate support; EventDevice
        // toggles it again when the device changes.
        if (!NewUtil.isSupportHeart(UserConfig.getInstance().getDeviceModel())) {
            heartLayout.setVisibility(View.GONE);
        }

        showGuideDialog();
    }

    /**
     * 首次启动程序 显示指导页1
     */
    private void showGuideDialog() {
        // Only a guide type of 0 shows the first guide dialog; the second one is opened by an
        // EventGuide event of type 1.
        if (UserConfig.getInstance().getGuideType() == 0) {
            HomeGuideDialog guideDialog = new HomeGuideDialog(getActivity());
            guideDialog.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load of all three cards happens here, after initData has created the
        // presenter.
        getAllData();
    }

    /**
     * Non-static inner handler: it reads and writes the fragment's sync flags and views directly,
     * and message 1 also posts to it.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the view is destroyed, because the bound views
            // would no longer be valid.
            if (!isDestory) {
                try {
                    switch (msg.what) {
                        // Message 1 ends a sync: it re-enables pulling, hides the status text and
                        // reloads all three cards.
                        case 1:
                            LogUtil.d(TAG, "message is 1");
                            coordinatorLayout.setRefreshing(true);
                            swipeRefresh.setEnabled(true);
                            syncText.setVisibility(View.GONE);
                            getAllData();
                            break;
                        // Message 2 fires 2.6 or 2.8 seconds after a pull and ends the refresh
                        // animation, whether or not the sync is done.
                        case 2:
                            LogUtil.d(TAG, "swipeRefresh yinggai 消失");
                            isPullDown = false;
                            isAnimOk = true;
                            swipeRefresh.setRefreshing(false);
                            // If the sync is still running, the status text is shown, with the
                            // percentage only once progress is non-zero.
                            if (!isSyncOk) {
                                syncText.setVisibility(View.VISIBLE);
                                if (progress != 0) {
                                    syncText.setText(getString(R.string.sync_progress, progress));
                                }
                            } else {
                                // Sync already done: show success only while connected; in both
                                // cases message 1 follows one second later to finish up.
                                if (WristBandDevice.getInstance().isConnected()) {
                                    syncText.setVisibility(View.VISIBLE);
                                    syncText.setText(getString(R.string.sync_success));
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                } else {
                                    syncText.setVisibility(View.GONE);
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                }

                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 同步运动数据
     */
    private void syncBindData() {
        if (!isDestory) {
            // Without a connected band the gesture is undone at once: pulling is re-enabled, the
            // flags are reset and a toast is shown.
            if (!WristBandDevice.getInstance().isConnected()) {
                swipeRefresh.setRefreshing(false);
                coordinatorLayout.setRefreshing(true);
                swipeRefresh.setEnabled(true);
                syncText.setVisibility(View.GONE);
                isAnimOk = true;
                isPullDown = false;
                Toast.makeText(getActivity(), getString(R.string.no_device_client), android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // When a sync is already running, none is started; only the timeout that ends the
                // animation is scheduled.
                if (SyncData.getInstance().isSyncDataInfo()) {
                    isSyncOk = false;
                    // isSyncOk was just cleared, so message 2 shows progress unless a
                    // SyncDataEvent reports completion before it fires.
                    mHandler.sendEmptyMessageDelayed(2, 2800);
                    KLog.d(TAG, "已经在同步了");
                } else {
                    isSyncOk = false;
                    KLog.d(TAG, "按下同步按钮, 开始同步数据");
                    // Starts a new sync; its progress and completion come back as SyncDataEvent
                    // posts on EventBus.
                    SyncData.getInstance().syncDataInfo();
                    mHandler.sendEmptyMessageDelayed(2, 2600);
                }
            }
        }
    }

    /**
     * 获取所有数据
     */
    private void getAllData() {
        // Waits 300 ms before querying. Each call asks the presenter for today's data, taking the
        // date from a new DateUtil.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DateUtil dateUtil = new DateUtil();
                homePresenter.getActivityData(dateUtil.getSyyyyMMddDate());
                homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
                homePresenter.getSleepData(dateUtil);
            }
        }, 300);
    }

    /**
     * Converts step and calorie counts to strings for the activity card; the goal is passed on as
     * an int.
     */
    @Override
    public void refreshActivity(int step, int calorie,int goalStep) {
      Log.d("testActivity","goalStep is " + goalStep);
        activityLayout.refreshStep(String.valueOf(step),String.valueOf(calorie),goalStep);
    }

    @Override
    public void refreshHeart(int[] heart, int lastHeart, boolean hasData) {
        // Null checks allow a presenter callback that comes before initView has created the cards.
        if(heartLayout != null){
            heartLayout.refreshChat(heart,lastHeart, hasData);
        }
    }

    @Override
    public void refreshSleep(HomeSleepData sleepData) {
        if(sleepLayout != null){
            sleepLayout.refreshSleep(sleepData);
        }
    }

    @Override
    public void refreshWeather() {

    }

    /**
     * callback when sport or sleep or heart data updata
     * 每个模块数据有更新，调用这里进行刷新
     *
     * @param event 数据更新类型的类
     */
    public void onEventMainThread(ViewRefresh event) {
        // Type 41 is checked in its own if, while the chain below picks one of sleep (40), heart
        // (83), or both for -1.
        LogUtil.d("HomeDataFragment", event.getType() + "");
        DateUtil date = new DateUtil();
        if (event.getType() == 41) { //计步 数据更新
            homePresenter.getActivityData(date.getSyyyyMMddDate());
        }
        if (event.getType() == 40) {//睡眠 数据更新
            homePresenter.getSleepData(date);
        } else if (event.getType() == 83) { //心率 数据更新
            homePresenter.getHeartData(date.getYear(), date.getMonth(), date.getDay());
        } else if (event.getType() == -1) {
            homePresenter.getSleepData(date);
            homePresenter.getHeartData(date.getYear(), date.getMonth(), date.getDay());
        }

    }


    /**
     * 同步状态更新
     *
     * @param events
     */
    public void onEventMainThread(SyncDataEvent events) {
        LogUtil.e(TAG, "收到SyncDataEvent");
        // Sync progress is shown only while the band is connected and the view is alive; otherwise
        // the event is only logged.
        if (WristBandDevice.getInstance().isConnected() && !isDestory) {//连接状态显示同步进度
            try {
                // Progress comes from the SyncData singleton, not from the event, and is truncated
                // to an int percentage.
                int progress = (int) SyncData.getInstance().getProgress();
                this.progress = progress;
                // && binds tighter than ||, so this logs on the first event, or when progress is
                // zero and the stop flag changed since the previous event.
                if ((mLastEvent == null) || (progress == 0) && (mLastEvent.isStop() != events.isStop())) {
                    LogUtil.syncDataLog("同步进度 : " + progress + "   isStop : " + events.isStop(), TAG);
                }
                isSyncOk = false;
                // Pulling is blocked while a sync is running; handler message 1 re-enables it.
                if (swipeRefresh.isEnabled()) {
                    swipeRefresh.setEnabled(false);
                    coordinatorLayout.setRefreshing(false);
                }
                // Devices flagged support08 get a percentage; others only get the generic syncing
                // text.
                if (UserConfig.getInstance().isSupport08()) {
                    LogUtil.syncDataLog("显示进度条" + progress, TAG);
                    shouldShow08 = true;
                    if (progress != 0) {
                        // During a pull gesture only the text changes; message 2 decides whether
                        // the text becomes visible.
                        if (!isPullDown) {
                            syncText.setVisibility(View.VISIBLE);
                            syncText.setText(getString(R.string.sync_progress, progress));
                        } else {
                            syncText.setText(getString(R.string.sync_progress, progress));
                        }
                    } else {
                        if (!isPullDown) {
                            syncText.setVisibility(View.VISIBLE);
                        }
                        syncText.setText(getString(R.string.sync_data));
                    }

                } else {
                    // For devices without the flag, the generic syncing text is always made
                    // visible, even during a pull.
                    syncText.setVisibility(View.VISIBLE);
                    syncText.setText(getString(R.string.sync_data));
                }

                mLastEvent = events;
                // Completion is either progress 100 without a stop, or any stop event; e.g. a stop
                // at 40 percent is also treated as finished.
                if (progress == 100 && !events.isStop()) {
                    isSyncOk = true;
                    // If a pull animation is running, success display and reload are left to
                    // message 2, which sees isSyncOk already true.
                    if (isAnimOk) {
                        syncText.setText(getString(R.string.sync_success));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else if (events.isStop()) {
                    isSyncOk = true;
                    if (isAnimOk) {
                        syncText.setText(getString(R.string.sync_success));
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.syncDataLog("收到数据但手环断连了", TAG);
        }
    }


    /**
     * Receives connection changes from BleService through the local broadcast registered in
     * initData.
     */
    private BroadcastReceiver bluetoothStatueReceiver = new BaseBleReceiver() {
        @Override
        protected void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            KLog.e("onCharacteristicWriteData");
        }

        @Override
        protected void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            // On disconnect the sync is treated as finished so message 2 will not keep showing
            // progress. The support08 flag is cleared and saved, so the next sync uses the generic
            // text until something sets it again.
            if (!isConnect) {
                LogUtil.syncDataLog("手环断开" + mLastEvent, TAG);
                isSyncOk = true;
                syncText.setVisibility(View.GONE);
                UserConfig.getInstance().setSupport08(false);
                UserConfig.getInstance().save();
                mLastEvent = null;
            }
        }

        @Override
        protected void dataFromWristband(int dataType, byte[] datas) {
            super.dataFromWristband(dataType, datas);
        }
    };

    /**
     * 用户目标修改后刷新目标步数
     *
     * @param events
     */
    public void onEventMainThread(EventBusMyMsg events) {
        // Receives a goal-change event; its steps and weight are strings that are parsed here.
        KLog.d(TAG, "用户目标已修改: " + events.getSteps() + " " + events.getWeight());
        try {
            if (!TextUtils.isEmpty(events.getSteps())) {
                // The second argument is true when a weight of at least 1 was given; note !(x < 1)
                // is also true for a weight parsed as NaN.
                if (!TextUtils.isEmpty(events.getWeight()) && !(Float.parseFloat(events.getWeight()) < 1)) {
                    activityLayout.refreshGoal(Integer.parseInt(events.getSteps()), true);
                } else {
                    activityLayout.refreshGoal(Integer.parseInt(events.getSteps()), false);

                }
            } else {
                // With no steps in the event, the stored target is used, falling back to 10000
                // when none is saved.
                int goalStep;
                if (!TextUtils.isEmpty(UserConfig.getInstance().getTaget_step())) {
                    goalStep = Integer.parseInt(UserConfig.getInstance().getTaget_step());
                } else {
                    goalStep = 10000;
                }
                activityLayout.refreshGoal(goalStep, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Type 1 opens the second guide dialog, sized using the activity card's measured height; -1
     * and -2 reload the heart and sleep cards.
     */
    public void onEventMainThread(EventGuide event) {
        if (event.getType() == 1) {
            HomeGuide2Dialog dialog = new HomeGuide2Dialog(getActivity(), activityLayout.getMeasuredHeight());
            dialog.show();

        } else if (event.getType() == -1) {
            DateUtil date = new DateUtil();
            homePresenter.getHeartData(date.getYear(), date.getMonth(), date.getDay());
        } else if (event.getType() == -2) {
            DateUtil date = new DateUtil();
            homePresenter.getSleepData(date);
        }
    }

    /**
     * Device change event: shows or hides the heart card according to the current device model.
     */
    public void onEventMainThread(EventDevice event) {
        if (NewUtil.isSupportHeart(UserConfig.getInstance().getDeviceModel())) {
            heartLayout.setVisibility(View.VISIBLE);
        } else {
            heartLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the percentage text without changing the text view's visibility.
     */
    private void showReshProgress(int progress) {
        syncText.setText(getString(R.string.sync_progress, progress));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Set before anything else so handler messages and callbacks that are already queued
        // become no-ops.
        isDestory = true;
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        super.onDestroyView();

        // Both unregister calls pair with the registrations made while the view was created.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bluetoothStatueReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by DownloadWeatherDataTask; the work is posted to the main-thread handler before it
     * touches any view.
     */
    @Override
    public void onWeatherEnd(final int mType, final String temperature, final String city, final int drawMap) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isDestory) {
                    mTemperature = temperature;

                    // Types 0 and 1 carry a temperature; any other type shows the support_weather
                    // message instead.
                    if (mType == 1 || mType == 0) {
                        // A null temperature shows the no-weather message in a smaller font with
                        // bottom padding.
                        if (temperature == null) {
                            homeWeatherTxt.setTextSize(14);
                            homeWeatherTxt.setText(getString(R.string.no_weather));
                            homeWeatherTxt.setPadding(0, 0, 0, Utils.dip2px(getContext(), 4));
                        } else {
                            homeWeatherTxt.setTextSize(37);
                            // In Fahrenheit mode the converted value gets the °F suffix, and an
                            // empty string is shown if conversion returns null.
                            if (UserConfig.getInstance().isFahrenheit()) {
                                String s = NewUtil.celsiusToFah(temperature);
                                if (s == null) {
                                    s = "";
                                } else {
                                    s += getString(R.string.tem_f);
                                }

                                homeWeatherTxt.setText(s);
                            } else {
                                String s = "";
                                // An empty Celsius string is shown as it is, without the unit
                                // suffix.
                                if (!"".equals(temperature)) {
                                    s = temperature + (getString(R.string.tem_c));
                                } else {
                                    s = temperature;
                                }
                                homeWeatherTxt.setText(s);
                            }

                            homeWeatherTxt.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        homeWeatherTxt.setTextSize(13);
                        homeWeatherTxt.setText(getString(R.string.support_weather));
                        homeWeatherTxt.setPadding(0, 0, 0, Utils.dip2px(getContext(), 4));
                    }
                    weatherCity.setText(city == null ? "" : city);

                    // weatherAnim is set in getWeather just before the task is queued, so it is
                    // non-null whenever this callback is running.
                    weatherAnim.stop();
                    weatherImg.setImageResource(drawMap);
                }
            }
        });

    }

    /**
     * Created once and reused; each stale onResume queues the same instance again.
     */
    DownloadWeatherDataTask weatherDataTask;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        long time = System.currentTimeMillis() / 1000;
        // Both checks run on every resume with the same timestamp in seconds.
        getWeather(time);
        isClear(time);
    }

    private void getWeather(long time) {
        // Shows the cached temperature only if a recent fetch was seen in initData or a callback
        // set mTemperature.
        if (mTemperature != null) {
            if (!TextUtils.isEmpty(UserConfig.getInstance().getTemperature())) {
                if (UserConfig.getInstance().isFahrenheit()) {
                    homeWeatherTxt.setText(NewUtil.celsiusToFah(UserConfig.getInstance().getTemperature()) + getString(R.string.tem_f));
                } else {
                    // Celsius is truncated to an int, e.g. "23.7" is shown as 23 followed by the
                    // unit.
                    homeWeatherTxt.setText((int) (Float.parseFloat(UserConfig.getInstance().getTemperature())) + getString(R.string.tem_c));
                }
            }
        }
        // Older than 1800 seconds: start the loading animation and queue a fetch; the result comes
        // back in onWeatherEnd.
        if ((time - UserConfig.getInstance().getWeatherTime()) > 60 * 30) {
            weatherImg.setImageResource(R.drawable.weather_anim);
            weatherAnim = (AnimationDrawable) weatherImg.getDrawable();
            weatherAnim.start();
            if (null == weatherDataTask) {
                weatherDataTask = new DownloadWeatherDataTask(getActivity());
                weatherDataTask.setWeatherListener(this);
            }
            BackgroundThreadManager_upOrdown.getInstance().addTask(weatherDataTask);
        } else {
            // Fresh cache: show the stored city and condition icon, and stop any animation left
            // from an earlier fetch.
            weatherCity.setText(UserConfig.getInstance().getLocality());
            if (weatherAnim != null) {
                weatherAnim.stop();
            }
            weatherImg.setImageResource(NewUtil.getWeatherDraw(UserConfig.getInstance().getCondition()));
        }

    }

    private void isClear(long time) {
        // More than 86400 seconds since the stored midnight means the day changed; midnight is
        // recomputed and all three cards reload.
        if ((time - lastTime) > 60 * 60 * 24) {
            DateUtil dateUtil = new DateUtil();
            lastTime = dateUtil.getUnixTimestamp() - dateUtil.getHour() * 60 * 60 - dateUtil.getMinute() * 60 - dateUtil.getSecond();
            homePresenter.getActivityData(dateUtil.getSyyyyMMddDate());
            homePresenter.getHeartData(dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
            homePresenter.getSleepData(dateUtil);
        }
    }

    private void initDate() {
        // Stores a fixed device name as both the band and sleep device in UserConfig.
        UserConfig.getInstance().setDerviceName("Bracel05-3249");
        UserConfig.getInstance().setSleepDevice("Bracel05-3249");
        String[] ss = new String[]{"23FF2812100011080400720572050000010272054900",
                "23FF281211001108040072058B051900030272054900",
                "23FF28121200110804008B0549005E00040272054900",
                "23FF2812130011080400720549007700020272054900",
                "23FF28121E00110805005F005F00000001025F006900",
                "23FF28121F00110805005F0069000A0004025F006900",
                "23FF28122000110805005F0069000A0002025F006900",
                "23FF28122100110805007F007F00000001027F007C01",
                "23FF28122200110805007F00A200230004027F007C01",
                "23FF2812230011080500A200B500130003027F007C01",
                "23FF2812240011080500B50004014F0004027F007C01",
                "23FF281225001108050004010D01090003027F007C01",
                "23FF28122600110805000D017C016F0004027F007C01",
                "23FF28122700110805007F007C01FD0002027F007C01",
                "23FF28122600110805000D017C016F0004027F007C01",
                "23FF2812280011080500870187010000010287019801",
                "23FF2812290011080500870198011100040287019801",
                "23FF28122A0011080500870198011100020287019801",
                "23FF28122B00FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"};
        // The loop runs once, for i = 0: the thread sleeps five seconds and returns early if
        // interrupted.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 1; i++) {
                    if (i == 0) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Saves four sport records and two daily walk records for one uid through each record's
     * save().
     */
    private void testSport() {
        TB_v3_sport_data data2 = new TB_v3_sport_data();
        data2.setUid(147523198768339375l);
        data2.setSport_type(1);
        data2.set_uploaded(0);
        data2.setDay(5);
        data2.setMonth(9);
        data2.setYear(2017);
        data2.setCalorie(21.0);
        // The start and end times differ by 15, and the unix times below differ by 900 seconds,
        // which is also 15 minutes.
        data2.setStart_time(231);
        data2.setEnd_time(246);
        data2.setData_from("Bracel05-3249");
        data2.setDetail_data("{\"activity\":6,\"count\":0,\"distance\":341.8,\"step\":550}");
        data2.setStart_uxtime(1504554660);
        data2.setEnd_uxtime(1504555560);
        data2.save();
        TB_v3_sport_data data3 = new TB_v3_sport_data();
        data3.setUid(147523198768339375l);
        data3.setSport_type(1);
        data3.set_uploaded(0);
        data3.setDay(5);
        data3.setMonth(9);
        data3.setYear(2017);
        data3.setCalorie(21.0);
        // Here the pair 916 to 934 spans 18, matching 1504596840 - 1504595760 = 1080 seconds.
        data3.setStart_time(916);
        data3.setEnd_time(934);
        data3.setData_from("Bracel05-3249");
        data3.setDetail_data("{\"activity\":6,\"count\":0,\"distance\":341.8,\"step\":550}");
        data3.setStart_uxtime(1504595760);
        data3.setEnd_uxtime(1504596840);
        data3.save();

        TB_v3_sport_data data = new TB_v3_sport_data();
        data.setUid(147523198768339375l);
        data.setSport_type(1);
        data.set_uploaded(0);
        data.setDay(6);
        data.setMonth(9);
        data.setYear(2017);
        data.setCalorie(19.0);
        data.setStart_time(231);
        data.setEnd_time(246);
        data.setData_from("Bracel05-3249");
        data.setDetail_data("{\"activity\":5,\"count\":0,\"distance\":94.7,\"step\":194}");
        data.setStart_uxtime(1504641060);
        data.setEnd_uxtime(1504641960);
        data.save();
        TB_v3_sport_data data1 = new TB_v3_sport_data();
        data1.setUid(147523198768339375l);
        data1.setSport_type(1);
        data1.set_uploaded(0);
        data1.setDay(6);
        data1.setMonth(9);
        data1.setYear(2017);
        data1.setCalorie(21.0);
        data1.setStart_time(916);
        data1.setEnd_time(934);
        data1.setData_from("Bracel05-3249");
        data1.setDetail_data("{\"activity\":6,\"count\":0,\"distance\":341.8,\"step\":550}");
        data1.setStart_uxtime(1504682160);
        data1.setEnd_uxtime(1504683240);
        data1.save();

        // The two walk rows differ only in date string and record time; their record times are
        // 86400 seconds apart.
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(147523198768339375l);
        walk.setData_from("Bracel05-3249");
        walk.set_uploaded(0);
        walk.setDistance(1017);
        walk.setCalorie(58);
        walk.setStep(1590);
        walk.setDate("20170905");
        walk.setRecord_date(1504569600);
        walk.save();
        TB_v3_walk walk1 = new TB_v3_walk();
        walk1.setUid(147523198768339375l);
        walk1.setData_from("Bracel05-3249");
        walk1.set_uploaded(0);
        walk1.setDistance(1017);
        walk1.setCalorie(58);
        walk1.setStep(1590);
        walk1.setDate("20170906");
        walk1.setRecord_date(1504656000);
        walk1.save();
    }
}
