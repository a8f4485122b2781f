/*
 * Runs the app's main screen: three bottom tab buttons switch among fragments that share one
 * container, each created the first time it is needed and afterwards only shown or hidden.
 * onCreate resets the stored daily totals when the saved day is not today, then sets up views, the
 * event bus, broadcast receivers and a handler message that records device and login state in
 * UserConfig. When the isOpenFit preference is on, a GoogleApiClient pushes today's step and
 * calorie totals to Google Fit on AsyncTasks once it connects. Log files older than ten days are
 * pruned and the newest log of each kind is uploaded; the upload listeners set per-day flags, and
 * onResume retries any kind still unflagged.
 */
package com.galnelor.zeroner_pro.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_Sport_Purpose;
import com.galnelor.zeroner_pro.adapter.DeviceManagerAdapter;
import com.galnelor.zeroner_pro.common.TimeService;
import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.fragment.BleSearchAndConnectFragment;
import com.galnelor.zeroner_pro.fragment.DeviceSettingFragment;
import com.galnelor.zeroner_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.zeroner_pro.homedata.fragment.HomeDataFragment;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.ChangeDeviceEvent;
import com.galnelor.zeroner_pro.moldel.eventbus.EventDeviceInformation;
import com.galnelor.zeroner_pro.moldel.eventbus.H5bottomBar;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.zeroner_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.DataUtil;
import com.galnelor.zeroner_pro.network.RetrofitUserUtil;
import com.galnelor.zeroner_pro.profile.ProfileFragment;
import com.galnelor.zeroner_pro.task.UploadAllTask;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.PrefUtil;
import com.galnelor.zeroner_pro.util.ServiceUtil;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.util.WindowsUtil;
import com.galnelor.zeroner_pro.widgets.ImagBtn;
import com.galnelor.zeroner_pro.widgets.Toast;
import com.instabug.library.Instabug;
import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.pelmenex.android_pelmenex_ble.common.Constants;
import com.library.KLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

/**
 * 主界面
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private final String mPageName = "MainActivity";
    protected static final String TAG = "MainActivity";
    private Intent intent = new Intent("com.kunket.ACTION_PERSONCENTER_USER_PHOTO_DOWNLOAD");

    @BindView(R.id.buttom_my)
    ImagBtn my;
    @BindView(R.id.buttom_device)
    ImagBtn device;
    @BindView(R.id.buttom_chat)
    ImagBtn chat;

    /**
     * Created in onCreate; message 1 runs the startup bookkeeping, and the same handler delays
     * initGoogle by one second.
     */
    private MyHandler mHandler;

    /**
     * Assigned in onCreate just before the first setTabSelection call, which needs it to be
     * non-null.
     */
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment stays null until its page is first shown, is then added once to
     * R.id.fl_content, and afterwards is only shown or hidden; hideFragments depends on these null
     * checks.
     */
    private ProfileFragment profileFragment;
    private BleSearchAndConnectFragment mSearchAndConnectFragment;
    private HomeDataFragment dataFragment;
    private DeviceSettingFragment mDeviceSettingFragment;
    @SuppressWarnings("unused")
    private CurrData_0x29 event;
    private static int DEVICE_CONNECT_RESULT = 24 + 3;

    @SuppressWarnings("rawtypes")
    private ArrayList<Map<String, Object>> list;

    @SuppressWarnings("rawtypes")
    private HashMap<String, Object> map;

    @SuppressWarnings("unused")
    private DeviceManagerAdapter mAdapter;

    private Context mContext;
    private WeakReference<Context> mApp;
    private String deviceName;
    private String deviceAddress;

    @SuppressWarnings("unused")
    private AudioManager aManager;

    @SuppressWarnings("unused")
    private int quo = 0;
    @SuppressWarnings("unused")
    private int rem = 0;

    /**
     * Registered with the activity context in initView and unregistered in onDestroy.
     */
    private ContentMenuBrodcastReceiver mReceiver;

    // 当前显示的页面下标
    private int fgIndex = 10;

    /**
     * Built only by buildFitnessClient, and only when the isOpenFit preference is true, so null
     * means Fit sync is off or not set up yet. onStart connects it, onStop disconnects it, and the
     * upload tasks use it from worker threads.
     */
    private GoogleApiClient mClient = null;
    /**
     * Set from the stored preference in initGoogle, or forced to true by reshGoogleFit(true).
     */
    private boolean isOpenFit;
    /**
     * Refreshed from BluetoothUtil whenever the device tab opens, and set by bleConnectReciever on
     * the write callback and on disconnect.
     */
    private boolean isDeviceConnet = false;
    @SuppressWarnings("unused")
    private int oldTabIndex = 0;
    @SuppressWarnings("unused")
    private boolean isFindView = false;

    /**
     * 初始化view
     */
    private void initViewFragment() {
        chat.setOnClickListener(this);
        my.setOnClickListener(this);
        device.setOnClickListener(this);
        // The full upload task goes onto the shared background thread manager only when
        // DataUtil.isNextDay returns true.
        if (DataUtil.isNextDay(mContext)) {
            UploadAllTask task = new UploadAllTask(mContext, true);
            BackgroundThreadManager_upOrdown.getInstance().addTask(task);
        }
    }

    @Override
    public void onClick(View v) {
        // The device tab leaves fgIndex to setTabSelection, because case 2 picks 1 or 2 from the
        // Bluetooth state. fgIndex values used: 0 data, 1 search/connect, 2 device settings, 4
        // profile.
        switch (v.getId()) {
            case R.id.buttom_chat:
                fgIndex = 0;
                setTabSelection(0);
                break;
            case R.id.buttom_device:
                setTabSelection(2);
                break;
            case R.id.buttom_my:
                fgIndex = 4;
                setTabSelection(4);
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示数据，2表示设备，3表示重新连接设备界面，4表示个人中心。
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Index 1, and any value without a case, still clears the tab icons, hides every fragment
        // and commits, which leaves the container empty.
        switch (index) {
            case 0:
                // 当点击了数据tab时，改变控件的图片和文字颜色
                fgIndex = 0;
                // The bottom bar is hidden only on the search/connect page, so every other page
                // sets it visible again here.
                bottomBar.setVisibility(View.VISIBLE);
                chat.setImageIcon(R.mipmap.homepage_data_down);
                chat.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                if (dataFragment == null) {
                    // 如果HomeDataFragment为空，则创建一个并添加到界面上
                    dataFragment = new HomeDataFragment();
                    transaction.add(R.id.fl_content, dataFragment);
                } else {
                    // 如果HomeDataFragment不为空，则直接将它显示出来
                    transaction.show(dataFragment);
                }
                break;
            case 2:// 设备 搜索蓝牙
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                // Connection state is read fresh each time the device tab opens; what
                // BluetoothUtil reports, not the cached flag, decides which page is shown.
                isDeviceConnet = BluetoothUtil.isConnected();
                KLog.e(TAG, "isDeviceConnect-->" + isDeviceConnet);
                if (!isDeviceConnet) {//非连状态
                    //解绑断连状态 || 正在连接状态  进入连接搜索fragment
                    if (BluetoothUtil.isUnbind() || BluetoothUtil.isConnecting()) {
                        Log.e(TAG, "解绑状态 或 正在连接状态 进入蓝牙搜索连接Fragment" + "isUnbind:"
                                + BluetoothUtil.isUnbind() + "isConnecting"
                                + BluetoothUtil.isConnecting());
                        // fgIndex 1 marks the search/connect page. bleConnectReciever's write
                        // callback switches to the device tab only while this value is set.
                        fgIndex = 1;
                        // Unlike the data and profile cases, a newly created fragment here is both
                        // added and shown in the same transaction, so the show below applies to it
                        // either way.
                        if (mSearchAndConnectFragment == null) {
                            // 如果BleSearchAndConnectFragment为空，则创建一个并添加到界面上
                            mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                            transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                        }
                        bottomBar.setVisibility(View.GONE);
                        transaction.show(mSearchAndConnectFragment);
                    } else {
                        //非解绑断连状态进入设置
                        KLog.e(TAG, "非解绑断连状态" + "进入设置Fragment" + "-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                        // Disconnected but still bound and not connecting opens settings, the same
                        // page the connected branch below opens.
                        fgIndex = 2;
                        if (mDeviceSettingFragment == null) {
                            // 如果DeviceSettingFragment为空，则创建一个并添加到界面上
                            mDeviceSettingFragment = new DeviceSettingFragment();
                            transaction.add(R.id.fl_content, mDeviceSettingFragment);
                        }
                        bottomBar.setVisibility(View.VISIBLE);
                        transaction.show(mDeviceSettingFragment);
                    }
                } else {//连状态无论是否解绑都直接进入设置
                    KLog.e(TAG, "非解绑断连状态进入设置Fragment" + "false");
                    fgIndex = 2;
                    if (mDeviceSettingFragment == null) {
                        // 如果DeviceSettingFragment为空，则创建一个并添加到界面上
                        mDeviceSettingFragment = new DeviceSettingFragment();
                        transaction.add(R.id.fl_content, mDeviceSettingFragment);
                    }
                    bottomBar.setVisibility(View.VISIBLE);
                    transaction.show(mDeviceSettingFragment);
                }
                break;
            // Forces the search/connect page whatever the connection state. It shares fgIndex 1
            // with the unbound case, so a later successful connection moves on to settings.
            case 3:// 重连设备
                device.setImageIcon(R.mipmap.homepage_device_down);
                device.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                KLog.e(TAG, "点击重连按钮进入设备搜索连接Fragment-->" + UserConfig.getInstance().getDerviceName() + "/" + UserConfig.getInstance().getDerviceAddress());
                fgIndex = 1;
                if (mSearchAndConnectFragment == null) {
                    // 如果BleSearchAndConnectFragment为空，则创建一个并添加到界面上
                    mSearchAndConnectFragment = new BleSearchAndConnectFragment();
                    transaction.add(R.id.fl_content, mSearchAndConnectFragment);
                }
                bottomBar.setVisibility(View.GONE);
                transaction.show(mSearchAndConnectFragment);
                break;
            case 4:
                fgIndex = 4;
                bottomBar.setVisibility(View.VISIBLE);
                my.setImageIcon(R.mipmap.homepage_profile_down);
                my.setTextColor(getResources().getColor(R.color.common_fragment_tab_blue));
                if (profileFragment == null) {
                    // 如果ProfileFragment为空，则创建一个并添加到界面上
                    profileFragment = new ProfileFragment();
                    transaction.add(R.id.fl_content, profileFragment);
                } else {
                    // 如果ProfileFragment不为空，则直接将它显示出来
                    transaction.show(profileFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets tab switches from key presses and BLE callbacks go through
        // even after onSaveInstanceState; the cost is that such a change can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Each fragment is hidden only if it has been created; hiding one that is already hidden is
     * harmless.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (mSearchAndConnectFragment != null) {
            transaction.hide(mSearchAndConnectFragment);
        }
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }
        if (mDeviceSettingFragment != null) {
            transaction.hide(mDeviceSettingFragment);
        }
    }


    /**
     * Resets all three buttons to their unselected icon and color. setTabSelection then highlights
     * only the chosen one, and the device button is highlighted for both index 2 and index 3.
     */
    private void clearSelection() {
        chat.setImageIcon(R.mipmap.homepage_data_up);
        chat.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));

        my.setImageIcon(R.mipmap.homepage_profile_up);
        my.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));

        device.setImageIcon(R.mipmap.homepage_device_up);
        device.setTextColor(getResources().getColor(R.color.common_fragment_tab_whilt));
    }


    /**
     * Static handle to the most recently created instance. It is assigned at the start of
     * onCreate, even when that call then finishes the activity, and is not reset in onDestroy.
     */
    public static MainActivity instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DateUtil dateUtil = new DateUtil();
        // A null stored day means first run, so today's date is only saved. A different day means
        // a new day: totals go back to "0", the three log-upload flags are cleared, a line is
        // written to the BLE log, and each log kind is posted. The same day changes nothing.
        String time = UserConfig.getInstance().getDailyTime();
        if (time == null) {
            UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
            UserConfig.getInstance().save();
        } else if (!time.equals(dateUtil.getSyyyyMMddDate())) {
            UserConfig.getInstance().setDailyTime(dateUtil.getSyyyyMMddDate());
            // The totals are stored as strings. Resetting them to "0" keeps Integer.parseInt in
            // insertStepData and Float.parseFloat in insertCariesData parseable on the new day.
            UserConfig.getInstance().setDailyStep("0");
            UserConfig.getInstance().setDailydistance("0");
            UserConfig.getInstance().setDailycalory("0");
            UserConfig.getInstance().save();

            // Flags are cleared before the posts below, so each upload listener can set its flag
            // again on success and onResume retries any kind still false.
            UserConfig.getInstance().setHaveUpLogToday(false);
            UserConfig.getInstance().setHaveUpWriteLog(false);
            UserConfig.getInstance().setHaveUpNotifyLog(false);
            UserConfig.getInstance().save();

            // The user id and phone info go into the BLE log before the uploads begin.
            LogUtil.writeBleUpData2SD(UserConfig.getInstance().getNewUID()+ Utils.getPhoneInfo(this));
            // bleup files sit in the blelog subfolder, and notify and write files sit in its
            // parent folder. The key string both selects files by name and picks the upload type
            // and listener.
            postLastDayBleFile("/Zeroner/zero_health/blelog/", "bleup");

            postLastDayBleFile("/Zeroner/zero_health/", "notify");

            postLastDayBleFile("/Zeroner/zero_health/", "write");
        }

        // A restored state with account_removed or isConflict finishes at once and skips every
        // step below, so fragmentManager, mContext, the handler and the receivers stay unset.
        if ((savedInstanceState != null)
                && (savedInstanceState.getBoolean("account_removed", false))) {
            this.finish();
        } else if ((savedInstanceState != null)
                && (savedInstanceState.getBoolean("isConflict", false))) {
            this.finish();
        } else {

            if ((savedInstanceState != null)
                    && (savedInstanceState.getBoolean("isConflict", false))) {
                Toast.makeText(this, "您的账号在另一个地方被登录了！",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            WindowsUtil.setTopWindows(getWindow());

            KLog.i("info", "++被激活++");

            // setContentView must come before ButterKnife.bind so the @BindView fields (the three
            // tab buttons and bottomBar) resolve; setTabSelection below uses them.
            setContentView(R.layout.layout_main);
            ButterKnife.bind(this);
            // 获取Fragment管理器
            fragmentManager = getSupportFragmentManager();
            // Subscribes the four onEventMainThread handlers in this class (ViewRefresh,
            // H5bottomBar, ChangeDeviceEvent, EventDeviceInformation); onDestroy unsubscribes
            // them.
            EventBus.getDefault().register(this);
            mContext = this;
            mHandler = new MyHandler();
            fgIndex = 0;
            // Opens the data tab first. This needs fragmentManager and the bound views from the
            // lines above.
            setTabSelection(0);
            // initView registers mReceiver. initViewFragment wires the tab clicks, so clicks take
            // effect only after this point.
            initView();
            initViewFragment();
            // Message 1 runs MyHandler's startup bookkeeping on the main thread after onCreate
            // returns, not inside it.
            mHandler.sendEmptyMessage(1);
            // The isUpdate flag is reset and saved each time the activity is created.
            V3_userConfig.getInstance(mContext).setIsUpdate(false);
            V3_userConfig.getInstance(mContext).save(mContext);

            Instabug.setUserAttribute("USER_TYPE", "instabug user");
            DataUtil.setInstabug(null, null);

            // Syncs the sport goal between UserConfig and the TB_Sport_Purpose rows for the
            // current uid. With no row, the in-memory goal is saved as a new row; otherwise each
            // row's values are copied into UserConfig in turn, so with several rows the last one
            // wins.
            List<TB_Sport_Purpose> purposes=DataSupport.where("uid=?",""+ UserConfig.getInstance().getNewUID()).find(TB_Sport_Purpose.class);
            if (purposes.size()==0){
                KLog.e(TAG,"将客户保留在手机中的目标sportPurpose存入数据库");
                TB_Sport_Purpose bean=new TB_Sport_Purpose();
                bean.setUid(UserConfig.getInstance().getNewUID());
                bean.setPurpose_type(UserConfig.getInstance().getSportPurpose());
                bean.setFirstWeight(UserConfig.getInstance().isFirstWeight());
                bean.setTarget_weight(UserConfig.getInstance().getTargerWeight());
                bean.save();
            }else {
                for (TB_Sport_Purpose bean:purposes){
                    KLog.e(TAG,"检测到数据库已经有该uid的sprot_purpose:"+UserConfig.getInstance().getNewUID()+ "/" +bean.getPurpose_type());
                    UserConfig.getInstance().setSportPurpose(bean.getPurpose_type());
                    UserConfig.getInstance().setFirstWeight(bean.isFirstWeight());
                    UserConfig.getInstance().setTargerWeight((int) bean.getTarget_weight());
                }
            }

            // Uses BleService's own intent filter so bleConnectReciever receives that service's
            // local broadcasts; onDestroy unregisters it through the same LocalBroadcastManager.
            LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectReciever, BleService.getIntentFilter());

            // Missing notification permission and a stopped notification monitor are only written
            // to the BLE log; nothing is requested from the user.
            boolean isNoti = Utils.isNotificationEnable(getApplicationContext());
            if (!isNoti) {
                LogUtil.writeBleUpData2SD("通知权限没打开");
            }
            // 通知监听服务未运行时写入日志
            boolean isRunning = ServiceUtil.isServiceRunning(getApplicationContext(), "com.galnelor.zeroner_pro.receiver.NotificationMonitor");
            if (!isRunning) {
                LogUtil.writeBleUpData2SD("通知服务已经停止运行");
            }

            // Fit setup runs one second later through the handler. initGoogle builds the client
            // only when the preference is on and no client exists yet.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.initGoogle();
                }
            }, 1000);
        }

    }

    private void initGoogle() {
        isOpenFit = PrefUtil.getBoolean(this, "isOpenFit");
        // The null check keeps an existing client from being replaced when initGoogle runs again.
        if (isOpenFit && mClient == null) {
            buildFitnessClient();
        }
    }

    /**
     * 用于重新建立googleApiclient上传数据
     *
     * @param flag 为true时开启google fit上传
     */
    public void reshGoogleFit(boolean flag) {
        // Public entry point for Fit uploads, also called from onConnected with false and on
        // ViewRefresh type 41. A connected client starts both upload tasks. No client means one is
        // built, and its onConnected calls back here to upload. A client that exists but is not
        // connected does nothing until a later call.
        if (flag)
            isOpenFit = true;
        if (mClient != null)
            KLog.d("googlefit", "googlefit 的连接状态: " + mClient.isConnected());
        if (isOpenFit && mClient != null && mClient.isConnected()) {
            new InsertStepDataTask().execute();
            new InsertCariesDataTask().execute();
        } else if (isOpenFit && mClient == null) {
            buildFitnessClient();
        }
    }

    /**
     * Build a {@link GoogleApiClient} that connects to the Fitness History and
     * Config APIs with activity and location write scopes, if google fit is enabled.
     */
    private void buildFitnessClient() {
        // Create the Google API Client
        stopAutoManage();
        // stopAutoManage first releases any earlier auto-managed client. The preference is checked
        // again here, so reshGoogleFit(true) alone builds nothing while the stored preference is
        // false.
        if (PrefUtil.getBoolean(this, "isOpenFit")) {
            // Requests the History and Config APIs with activity and location write scopes.
            // enableAutoManage with client id 0 ties connect and disconnect to this activity's
            // lifecycle and sends unresolved failures to the listener below.
            mClient = new GoogleApiClient.Builder(this)
                    .addApi(Fitness.HISTORY_API).addApi(Fitness.CONFIG_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addConnectionCallbacks(
                            new GoogleApiClient.ConnectionCallbacks() {

                                @Override
                                public void onConnected(Bundle bundle) {
                                    KLog.e("Connection is success");
                                    // A successful connection uploads straight away with flag
                                    // false, so connecting is enough to push today's totals.
                                    reshGoogleFit(false);
                                }

                                @Override
                                public void onConnectionSuspended(int i) {
                                    KLog.e("Connection lost: " + i);
                                    if (i == CAUSE_NETWORK_LOST) {
                                        KLog.e("Connection lost.  Cause: Network Lost.");
                                    } else if (i == CAUSE_SERVICE_DISCONNECTED) {
                                        KLog.e("Connection lost.  Reason: Service Disconnected");
                                    }
                                }
                            }

                    )
                    .enableAutoManage(this, 0,
                            new GoogleApiClient.OnConnectionFailedListener() {
                                @Override
                                public void onConnectionFailed(ConnectionResult result) {
                                    // Failure is only logged. mClient stays non-null, so
                                    // reshGoogleFit will not rebuild it and waits for a later
                                    // connection.
                                    KLog.e("Connection onConnectionFailed: " + result.toString());
                                }
                            })
                    .build();
        }

    }

    /**
     * 用于插入google fit计步
     *
     * @return updata 步数
     */
    private DataUpdateRequest insertStepData() {
        // Builds one raw step-count delta point from midnight today to now, holding the whole
        // daily total. Example: at 15:30 with DailyStep "4200", the interval is 00:00 to 15:30 and
        // the point holds 4200. A non-numeric stored value makes parseInt throw; the catch then
        // returns null, and the task skips the upload.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // The interval starts at midnight today, as the daily steps are the day's total.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(ZeronerApplication.context())
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW)
                .build();
        DataUpdateRequest request = null;
        try {
            Log.d("googlefit", "step is : " + UserConfig.getInstance().getDailyStep());
            int stepCountDelta = Integer.parseInt(UserConfig.getInstance()
                    .getDailyStep());
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(
                    startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_STEPS).setInt(stepCountDelta);
            dataSet.add(dataPoint);
            request = new DataUpdateRequest.Builder().setDataSet(dataSet)
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 用于插入google fit 卡路里
     *
     * @return updata 卡路里
     */
    private DataUpdateRequest insertCariesData() {
        // Same shape as insertStepData but for calories, parsed as a float. The start is found by
        // subtracting the current hour, so only the hour drops to zero. Example: at 15:30:20 the
        // interval starts at 00:30:20, and the point holds the whole daily calorie value.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -cal.get(Calendar.HOUR_OF_DAY));
        long startTime = cal.getTimeInMillis();
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(ZeronerApplication.context())
                .setDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                .setType(DataSource.TYPE_RAW).build();
        DataUpdateRequest request = null;
        try {
            float caries = Float.parseFloat(UserConfig.getInstance().getDailycalory());
            LogUtil.d("google fit", "caries: " + caries);
            DataSet dataSet = DataSet.create(dataSource);
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(
                    startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_CALORIES).setFloat(caries);
            dataSet.add(dataPoint);
            request = new DataUpdateRequest.Builder().setDataSet(dataSet)
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Connects an existing client each time the activity becomes visible; onStop pairs this with a
     * disconnect.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mClient != null) {
            mClient.connect();
        }
    }

    /**
     * Runs on an AsyncTask worker because await blocks for up to one minute. A null request skips
     * the call, and both success and failure are only logged.
     */
    private class InsertCariesDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            DataUpdateRequest request = insertCariesData();
            if (request != null) {
                com.google.android.gms.common.api.Status insertStatus = Fitness.HistoryApi
                        .updateData(mClient, request).await(1, TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                } else
                    KLog.e("Caries success");
            }
            return null;
        }
    }

    /**
     * Mirrors InsertCariesDataTask for steps; reshGoogleFit starts both tasks back to back with
     * the same client.
     */
    private class InsertStepDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Log.d("googlefit", "开始上传步数了哦");
            DataUpdateRequest request = insertStepData();
            if (request != null) {
                com.google.android.gms.common.api.Status insertStatus = Fitness.HistoryApi
                        .updateData(mClient, request).await(1, TimeUnit.MINUTES);
                if (!insertStatus.isSuccess()) {
                    KLog.e("There was a problem inserting the dataset.");
                } else
                    KLog.e("step success");
            }
            return null;
        }
    }

    void uploadUserqqPhoto(String strBitMap) {

    }

    /**
     * Time of the last back press that showed the hint toast. It starts at 0, so the first press
     * always shows the hint.
     */
    long exitTime = 0;

    /**
     * Back is always consumed. It broadcasts an unregister action, then returns to the data tab if
     * the search/connect page is visible. Otherwise a second press within 2000 ms moves the task
     * to the background instead of finishing it. Example: presses at t and t+1500 ms background
     * the app, while presses at t and t+2500 ms just show the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户是否点击了"返回键"
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            Intent intent=new Intent("com.kunket.ACTION_UNREGISTER_SPORTFRAGMENT");
            sendBroadcast(intent);
            // isHidden is checked because the fragment is kept after first use and only hidden, so
            // a non-null reference alone does not mean it is on screen.
            if (mSearchAndConnectFragment != null && !mSearchAndConnectFragment.isHidden()) {
                Log.e("MainActivity", "---onKeyDown---");
                setTabSelection(0);
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000)
                {
                    Toast.makeText(this, getResources().getString(R.string.into_the_background), android.widget.Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    moveTaskToBack(true);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // 注册消息
        mReceiver = new ContentMenuBrodcastReceiver();
        // Four custom actions are registered on mReceiver with the activity context; this must be
        // matched by the unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_PHOTO");
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_NICKNAME");
        filter.addAction("com.kunket.ACTION_PERSONCENTER_USER_PHOTO_DOWNLOAD");
        filter.addAction("com.kunket.ACTION_PERSON_GRADE");
        registerReceiver(mReceiver, filter);

    }

    // 消息接收者
    private class ContentMenuBrodcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onResume() {
        // On the same stored day, each log kind whose uploaded flag is still false is posted
        // again, so an upload that failed in onCreate gets another attempt on every resume. When
        // the stored day differs from today nothing is posted here; the rollover happens only in
        // onCreate.
        LogUtil.d("cxp", "onResume");
        Toast.makeText(this, getResources().getString(R.string.into_the_background), android.widget.Toast.LENGTH_SHORT).cancel();
        DateUtil dateUtil = new DateUtil();

        String time = UserConfig.getInstance().getDailyTime();
        // Calling equals on today's string means a null stored day compares as false instead of
        // throwing.
        if (dateUtil.getSyyyyMMddDate().equals(time)) {
            if (!UserConfig.getInstance().isHaveUpLogToday()) {
                postLastDayBleFile("/Zeroner/zero_health/blelog/", "bleup");
            }

            if (!UserConfig.getInstance().isHaveUpNotifyLog()) {
                postLastDayBleFile("/Zeroner/zero_health/", "notify");
            }

            if (!UserConfig.getInstance().isHaveUpWriteLog()) {
                postLastDayBleFile("/Zeroner/zero_health/", "write");
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client; with auto-manage on, the client may already be
        // disconnected at this point.
        if (mClient != null && mClient.isConnected())
            mClient.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the setup in this order: mMenuReceiver from handler message 1, mReceiver from
        // initView, the event bus, and the local BLE receiver.
        super.onDestroy();
        if (mMenuReceiver != null)
            mContext.unregisterReceiver(mMenuReceiver);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (bleConnectReciever != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectReciever);
        }
    }

    /**
     * Only ViewRefresh type 41 starts a Fit upload; every other type is ignored here.
     */
    @SuppressWarnings("rawtypes")
    public void onEventMainThread(ViewRefresh event) {
        if (event.getType() == 41) {
            reshGoogleFit(false);
        }
    }

    /**
     * Bound by ButterKnife. setTabSelection and setBottomBarVisible use GONE to hide it, while the
     * H5bottomBar event uses INVISIBLE, which keeps its space in the layout.
     */
    @BindView(R.id.buttom_bar_group)
    LinearLayout bottomBar;

    public void setBottomBarVisible(boolean flag) {
        bottomBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(H5bottomBar event) {
        if (event.isBarFlag()) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the client as it stands, which is null when Fit is off or not yet built.
     */
    public GoogleApiClient getmClient() {
        return mClient;
    }

    /**
     * Detaches the current client from this activity's auto-manage so buildFitnessClient can
     * register a new one; with no client it does nothing.
     */
    public void stopAutoManage() {
        if (mClient != null) {
            mClient.stopAutoManage(MainActivity.this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Created on the main thread in onCreate, so its messages run there. Only what == 1 is
     * handled, and onCreate sends it once.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The device name and address read here decide below whether ConnectOk is set to
                // empty or to "YY".
                deviceName = UserConfig.getInstance().getDerviceName();
                deviceAddress = UserConfig.getInstance().getDerviceAddress();
                UserConfig.getInstance().setReflush(true);
                UserConfig.getInstance().save();

                IntentFilter filter = new IntentFilter(
                        "com.kunket.ACTION_SHOW_MENU");
                filter.addAction("com.kunket.ACTION_MAINACTIVITY_FINISH");

                // 版本号
                UserConfig.getInstance().setAppVision(
                        Util.getClientVersionCode(mContext));
                UserConfig.getInstance().save();

                // mMenuReceiver is registered here, not in onCreate, so it exists only after this
                // message has run.
                registerReceiver(mMenuReceiver, filter);

                if (UserConfig.getInstance().isSpalish()) {
                    UserConfig.getInstance().setSpalish(false);
                    UserConfig.getInstance().save();
                }

                // Starts TimeService only when ServiceUtil reports no running service under that
                // name.
                if (!ServiceUtil.isServiceRunning(mContext, "TimeService")) {
                    LogUtil.d("service执行启动");
                    Intent mService = new Intent(MainActivity.this, TimeService.class);
                    startService(mService);
                }

                // The ringer mode is read through the audio service and saved in UserConfig.
                mApp = new WeakReference<Context>(mContext);
                aManager = (AudioManager) mApp.get().getSystemService(
                        Context.AUDIO_SERVICE);
                // 记录手机当前铃声状态
                UserConfig.getInstance().setRingModel(aManager.getRingerMode());
                UserConfig.getInstance().save();
                // Only when both name and address are null is ConnectOk set to empty; one non-null
                // value is enough to take the "YY" branch.
                if (deviceAddress == null && deviceName == null) {
                    UserConfig.getInstance().setConnectOk("");
                    UserConfig.getInstance().save();
                    // 第三方登录
                    if (!TextUtils.isEmpty(UserConfig.getInstance().getUserName())) {
                        // Login flags: if one of them is 1, the other is set to 2; if neither is
                        // 1, both become 2. Example: QqOtherlogin 1 and WechatLogin 0 give
                        // WechatLogin 2. In this branch this runs only when a user name is set.
                        if (UserConfig.getInstance().getQqOtherlogin() == 1)
                            UserConfig.getInstance().setWechatLogin(2);
                        else if (UserConfig.getInstance().getWechatLogin() == 1)
                            UserConfig.getInstance().setQqOtherlogin(2);
                        else {
                            UserConfig.getInstance().setWechatLogin(2);
                            UserConfig.getInstance().setQqOtherlogin(2);
                        }
                    }

                    UserConfig.getInstance().save();
                } else {
                    UserConfig.getInstance().setConnectOk("YY");
                    UserConfig.getInstance().save();
                    // 第三方登录
                    if (UserConfig.getInstance().getQqOtherlogin() == 1)
                        UserConfig.getInstance().setWechatLogin(2);
                    else if (UserConfig.getInstance().getWechatLogin() == 1)
                        UserConfig.getInstance().setQqOtherlogin(2);
                    else {
                        UserConfig.getInstance().setWechatLogin(2);
                        UserConfig.getInstance().setQqOtherlogin(2);
                    }

                    UserConfig.getInstance().save();
                }
                // The BLE library's two static debug switches follow V3_userConfig.isBleFlag each
                // time message 1 runs.
                if (V3_userConfig.getInstance(mContext).isBleFlag()) {
                    Constants.Debug.DEBUG = true;
                    Constants.Debug.flag = true;
                } else {
                    Constants.Debug.DEBUG = false;
                    Constants.Debug.flag = false;
                }
            }
        }
    }

    private BroadcastReceiver mMenuReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.kunket.ACTION_SHOW_MENU")) {
            } else if (intent.getAction().equals(
                    "com.kunket.ACTION_MAINACTIVITY_FINISH")) {
            }
        }
    };
    /**
     * Each override calls super first and then updates this activity's connection flags or tab.
     */
    private BroadcastReceiver bleConnectReciever = new BaseBleReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            Log.e(TAG, "主界面收到手环连接成功回调");
            // The write-data callback marks the band as connected. While the search/connect page
            // (fgIndex 1) is showing, it switches to the device tab, which reads BluetoothUtil
            // again to choose the page.
            isDeviceConnet = true;
            if (fgIndex == 1) {//解绑状态下的正在连接界面
                setTabSelection(2);
            }
        }

        @Override
        protected void connectStatue(boolean connectStatue) {
            super.connectStatue(connectStatue);
            // A disconnect also clears hasGet0X00, so device information has to arrive again after
            // reconnecting.
            if (!connectStatue) {
                Log.e(TAG, "主界面收到手环断开回调");
                isDeviceConnet = false;
                hasGet0X00 = false;
            }
        }

        @Override
        protected void dataFromWristband(int dataType, byte[] data) {
            super.dataFromWristband(dataType, data);
            // 手环支持的运动类型
            if (dataType == ProcessDataImpl.HEADER_SUPPORT_SPORTS) {
                KLog.d(TAG, "收到手环支持运动类型回调");
                hasGetSupportSports = true;
            }
        }
    };

    /**
     * Starts true and turns false only on a ChangeDeviceEvent that reports a changed device,
     * staying false until the band reports its supported sports.
     */
    public boolean hasGetSupportSports = true;

    /**
     * 修改了设备，会重新抓取设备连接是否支持该运动
     *
     * @param event
     */
    public void onEventMainThread(ChangeDeviceEvent event) {
        KLog.e(TAG, "设备更换了");
        if (event.isHasChangeDev()) {
            hasGetSupportSports = false;
        } else {
            hasGetSupportSports = true;
        }

    }

    /**
     * Device information sets hasGet0X00; the disconnect callback clears it.
     */
    public void onEventMainThread(EventDeviceInformation event) {
        hasGet0X00 = true;
    }

    /**
     * Starts false and becomes true only after an EventDeviceInformation arrives.
     */
    public boolean hasGet0X00 = false;

    /**
     * 清理10天外的日志文件，并上传10天内离今天最近的日志文件
     *
     * @param path
     */
    private void postLastDayBleFile(String path, String fileKeyStr) {
        // The ThreadLocal is created on each call, so it only gives this call one SimpleDateFormat
        // instance for its ten format calls.
        ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };

        Date dateToday = Calendar.getInstance().getTime();

        // dates[0] is today and dates[9] is nine days back; this ten-day window is used both for
        // pruning and for the search.
        String[] dates = new String[10];
        for (int i = 0; i < dates.length; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToday);
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            String dayStr = dFyyyyMMdd.get().format(new Date(calendar.getTimeInMillis()));
            dates[i] = dayStr;
        }

        // The path is relative to the external storage root. A missing folder, or one with no
        // files, ends the method without any upload.
        String bleLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        File file = new File(bleLogPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // Files whose names contain none of the ten day strings are deleted first, so the
                // search below only sees files inside the window.
                deleteFileOutLimitDays(dates, files);
                if (file.exists()) {
                    // The folder is listed again after deletion so that deleted files are not
                    // matched.
                    File[] filesNew = new File(bleLogPath).listFiles();
                    if (filesNew.length != 0) {
                        // Days are tried newest first. Within a day, the first file whose name
                        // contains both the day string and fileKeyStr is uploaded, and the outer
                        // break then stops, so each call posts at most one file. Example: if only
                        // bleup files for three and five days back exist, the one from three days
                        // back is sent.
                        for (int i = 0; i < dates.length; i++) {
                            boolean haveFoundFile = false;
                            for (File logFile : filesNew) {
                                if (!TextUtils.isEmpty(logFile.getName())) {
                                    if (logFile.getName().contains(dates[i]) && logFile.getName().contains(fileKeyStr)) {
                                        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
                                        SDFileSend sdFileSend = new SDFileSend();
                                        sdFileSend.setUid(UserConfig.getInstance().getNewUID());
                                        sdFileSend.setDate(dates[i]);
                                        int type = -1;
                                        // A new RetrofitUserUtil is made for each upload. A key
                                        // other than the three matched below leaves type at -1 and
                                        // sets no listener.
                                        RetrofitUserUtil userUtil = new RetrofitUserUtil(this.mContext, false);
                                        // Keys are matched case-insensitively, and each key gets
                                        // its own listener, which sets the matching per-day flag.
                                        if (fileKeyStr.equalsIgnoreCase("bleup")) {
                                            type = 2006;
                                            userUtil.setNetWorkRspListener(upLoadBleLogEndListener);
                                        } else if (fileKeyStr.equalsIgnoreCase("notify")) {
                                            type = 2206;
                                            userUtil.setNetWorkRspListener(upLoadNotifyLogEndListener);
                                        } else if (fileKeyStr.equalsIgnoreCase("write")) {
                                            type = 2306;
                                            userUtil.setNetWorkRspListener(upLoadWriteLogEndListener);
                                        }
                                        sdFileSend.setFileType(type);
                                        sdFileSend.setFilePath(logFile.getAbsolutePath());

                                        bodyMap.put("body", sdFileSend);
                                        // The SDFileSend goes under "body". This call returns
                                        // before the result is known; the listener chosen above
                                        // records the outcome.
                                        userUtil.postNetWork(33, bodyMap);
                                        Log.e("MainActivity", "找到离今天最近的日志文件:" + logFile.getName());
                                        haveFoundFile = true;
                                        break;
                                    }
                                }
                            }
                            if (haveFoundFile) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works in two passes: it first collects the indexes of files whose names contain none of the
     * given day strings, then deletes them. Subfolders are checked too, and File.delete returns
     * false for a non-empty folder; that result is ignored.
     */
    private void deleteFileOutLimitDays(String[] dates, File[] files) {
        ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };

        List<Integer> deleteIndex = new ArrayList<Integer>();
        for (int i = 0; i < files.length; i++) {
            boolean isInDaysLimit = false;
            for (int j = 0; j < dates.length; j++) {
                if (files[i].getName().contains(dates[j])) {
                    isInDaysLimit = true;
                    break;
                }
            }

            if (!isInDaysLimit)
                deleteIndex.add(i);
        }

        for (Integer integer : deleteIndex) {
            Log.e("MainActivity", "删除了10天外的文件:" + files[integer].getName());
            files[integer].delete();
        }
    }

    /**
     * Handles bleup upload results. A null result is only logged and leaves the flag unchanged.
     * functionId 0 with an UpSDFileCode result marks today's log as uploaded. Any other functionId
     * clears the flag, so the next onResume posts again.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadBleLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int functionId, Object resultInfo) {
            if (resultInfo == null) {
                LogUtil.e("上传日志文件失败", "MainActivity");
            } else if (functionId == 0) {
                try {
                    if (resultInfo instanceof UpSDFileCode) {
                        UserConfig.getInstance().setHaveUpLogToday(true);
                        UserConfig.getInstance().save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //上传成功
            } else {
                UserConfig.getInstance().setHaveUpLogToday(false);
                LogUtil.e("上传日志文件失败", "MainActivity");
                UserConfig.getInstance().save();
            }
        }
    };

    /**
     * Same rules as the bleup listener, applied to the notify flag; a failure with a non-zero
     * functionId is also written to the BLE log.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadNotifyLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int functionId, Object resultInfo) {
            if (resultInfo == null) {
                LogUtil.e("上传notify文件失败", "MainActivity");
            } else if (functionId == 0) {
                try {
                    if (resultInfo instanceof UpSDFileCode) {
                        UserConfig.getInstance().setHaveUpNotifyLog(true);
                        UserConfig.getInstance().save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                UserConfig.getInstance().setHaveUpNotifyLog(false);
                LogUtil.e("上传notify文件失败", "MainActivity");
                LogUtil.writeBleUpData2SD("自动上传蓝牙日志文件失败");
                UserConfig.getInstance().save();
            }
        }
    };

    /**
     * Same rules as the bleup listener, applied to the write flag; a failure with a non-zero
     * functionId is also written to the BLE log after the flag is saved.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadWriteLogEndListener = new RetrofitUserUtil.netWorkRspListener() {

        @Override
        public void onNetResponse(int functionId, Object resultInfo) {
            if (resultInfo == null) {
                LogUtil.e("上传write文件失败", "MainActivity");
            } else if (functionId == 0) {
                try {
                    if (resultInfo instanceof UpSDFileCode) {
                        UserConfig.getInstance().setHaveUpWriteLog(true);
                        UserConfig.getInstance().save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //上传成功
            } else {
                UserConfig.getInstance().setHaveUpWriteLog(false);
                UserConfig.getInstance().save();
                LogUtil.writeBleUpData2SD("自动上传write文件失败");
                LogUtil.e("上传write文件失败", "MainActivity");
            }
        }
    };
}
