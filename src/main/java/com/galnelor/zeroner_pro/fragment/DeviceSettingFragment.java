/*
 * Shows the paired wristband's connection state, battery level and a grid of feature tiles, and
 * lets the user unbind, reconnect or open per-feature settings screens. Connection state is read
 * from WristBandDevice on resume or when the fragment is shown, and later arrives through BLE
 * broadcasts. Most of these changes go through controlUI, which also decides whether the device's
 * feature table comes from the local store or from the server through toGetDevSettings.
 * updateSettingsUi turns that table's JSON into visible tiles, and adjustDivideline then sizes the
 * grid background to the row count. The flags isGetSettings, isTimeToSyncSettings and hasGet0x19,
 * together with MainActivity's hasGet0X00, coordinate these asynchronous paths.
 */
package com.galnelor.zeroner_pro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.zeroner_pro.MsgPushActivity;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.zeroner_pro.activity.AddSportActivity;
import com.galnelor.zeroner_pro.activity.CameraActivity2;
import com.galnelor.zeroner_pro.activity.ContactSortActivity;
import com.galnelor.zeroner_pro.activity.DeviceSettingActivity;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.ScheduleActivity2;
import com.galnelor.zeroner_pro.activity.TitleBar;
import com.galnelor.zeroner_pro.biz.DeviceSettingsBiz;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventDeviceInformation;
import com.pelmenex.device_module.common.Bluetooth.BluetoothOperation;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.DeviceSettingsSend;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.RetrofitUserUtil;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.widgets.dialog.GuideDialog;
import com.galnelor.zeroner_pro.widgets.dialog.LoadingDialog;
import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.library.KLog;

import java.util.HashMap;
import java.util.List;

/**
 * Its view references come from ButterKnife and are valid only between the bind in onCreateView
 * and the unbind in onDestroy.
 */
public class DeviceSettingFragment extends Fragment {


    /**
     * Request code sent with the system prompt that asks the user to turn Bluetooth on, so the
     * result of that prompt can be told apart from other results.
     */
    private static final int REQUEST_BLUETOOTH = 222;
    private static final int STATE_CONNECTED = 0;// 已连接
    private static final int STATE_DISCONNECTED = 1;// 未连接
    private static final int STATE_GET_DEV_SETTINGS = 2;// 已获取设备功能
    private static final int STATE_GET_DEV_SETTINGS_FAILED = 3;// 获取设备功能失败
    private Context mContext;
    private View v;
    private String TAG = getClass().getSimpleName();
    private View mLayout;
    private Unbinder mUnbinder;
    private boolean isDeviceConnet = false;
    private MainActivity mActivity = null;
    /**
     * Static, so the last state recorded by controlUI's callers is shared by every instance and
     * outlives view recreation. The guide dialog's dismiss listener reads it. It starts at -1,
     * which matches none of the state constants.
     */
    private static int myState = -1;
    private boolean isUnbindDialogShow = false;
    /**
     * Bound to the main looper, so the unbind timeout and the delayed battery refresh run on the
     * UI thread, where views may be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Armed by showUnbindDialog and cancelled by unbindSuccess. It runs only when no disconnect
     * broadcast arrives within 5000 ms of an unbind request, and then hands the timeout to
     * BluetoothUtil and writes it to the log file.
     */
    private Runnable mDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothUtil.disconnectWhenUnbindTimeOut(false);
            Log.e("dev_debug", "解绑后5s内没收到断连回调，认定为解绑不成功");
            LogUtil.writeBleUpData2SD("解绑后5s内没收到断连回调，认定为解绑不成功");
        }
    };


    /**
     * Created in onCreateView. The connected branch of controlUI shows it until the dismiss
     * listener records that the guide was seen, and the disconnected branch closes it.
     */
    private GuideDialog mGuideDialog  = null;

    @BindView(R.id.set_frg_title_bar)
    TitleBar mSetFrgTitleBar;
    @BindView(R.id.bracel_iv)
    ImageView mBracelIv;
    @BindView(R.id.dot_iv)
    ImageView mDotIv;
    @BindView(R.id.battery_iv)
    ImageView mBatteryIv;
    @BindView(R.id.battery_percent)
    TextView mBatteryPercent;
    @BindView(R.id.connect_state_tv)
    TextView mConnectStateTv;
    @BindView(R.id.unbind_btn)
    TextView mUnbindBtn;
    @BindView(R.id.reconnect_btn)
    TextView mReconnectBtn;
    @BindView(R.id.band_name_tv)
    TextView mBandNameTv;
    @BindView(R.id.to_set_iv)
    ImageView mToSetIv;
    @BindView(R.id.unbind_bottom_btn)
    TextView mUnbindBottomBtn;
    @BindView(R.id.contacts_rl)
    RelativeLayout mContactsRl;
    @BindView(R.id.add_sprot_rl)
    RelativeLayout mAddSprotRl;
    @BindView(R.id.camera_rl)
    RelativeLayout mCameraRl;
    @BindView(R.id.schedule_rl)
    RelativeLayout mScheduleRl;
    @BindView(R.id.sedentary_rl)
    RelativeLayout mSedentaryRl;
    @BindView(R.id.msg_push_rl)
    RelativeLayout mMsgPushRl;
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R.id.first_devide_tv)
    TextView mFirstDevideTv;
    @BindView(R.id.second_devide_tv)
    TextView mSecondDevideTv;
    @BindView(R.id.divide_line_rl)
    RelativeLayout mDivideLineRl;
    @BindView(R.id.total_scrl)
    ScrollView mTotalScrl;
    @BindView(R.id.set_lable_rl)
    RelativeLayout mSetLableRl;
    @BindView(R.id.center_content_rl)
    RelativeLayout mCenterContentRl;
    @BindView(R.id.under_head_rl)
    RelativeLayout mUnderHeadRl;
    /**
     * Looked up by id rather than bound, and given an empty click listener in initView.
     */
    private View mHeadRl;
    /**
     * Loading indicator that stays up while the feature table is pending. Only the
     * STATE_GET_DEV_SETTINGS and STATE_GET_DEV_SETTINGS_FAILED branches of controlUI close it.
     */
    private LoadingDialog devSettingsDialog;
    /**
     * Height of one row of feature tiles in dp. adjustDivideline converts it to pixels and
     * multiplies it by the row count.
     */
    private static int LABLE_ROW_HEIGHT_DP = 115;


    /**
     * Stays true until the first onResume, so the Bluetooth support and enable checks there run
     * once per instance. onHiddenChanged repeats them every time the fragment is shown.
     */
    boolean isFirst = true;

    /**
     * Registers the two local broadcast receivers and the EventBus subscriber that onDestroy
     * unregisters, and binds the views. It builds the guide dialog before initView and initEvent,
     * because initEvent attaches listeners to that dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.ble_setting_fragment, null);
        // 广播
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(bleConnectReciever,
                BleService.getIntentFilter());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnelor.zeroner_pro_pro.CONNECT_WHEN_TO_FOREGROUND");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(connectWhenToForeground, intentFilter);
        mUnbinder = ButterKnife.bind(this, mLayout);
        mActivity = (MainActivity) getActivity();

        mGuideDialog = new GuideDialog(mActivity, GuideDialog.GUIDE_IN_DEVSETTING_FRG);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        return mLayout;
    }

    /**
     * The guide's button opens device settings without the isShow extra that the settings icon
     * adds. Dismissing the guide records it as seen only when myState is STATE_CONNECTED at that
     * moment; otherwise it can appear again on a later connection.
     */
    private void initEvent() {
        mGuideDialog.setToSetDevBtnClickedListener(new GuideDialog.OnToSetDevBtnClickedListener(){
            @Override
            public void onToSetDevBtnClicked(View v) {
                mGuideDialog.dismiss();
                Intent intent = new Intent(mActivity, DeviceSettingActivity.class);
                startActivity(intent);
            }
        });

        mGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (myState == STATE_CONNECTED) {
                    UserConfig.getInstance().setHasGuideDevFrg(true);
                    UserConfig.getInstance().save();
                }
            }
        });
    }

    private void initView() {
        devSettingsDialog = new LoadingDialog(getActivity(), false);

        // The header gets an empty click listener below. That makes it clickable, so taps on it
        // are consumed there and do not reach views behind it.
        mHeadRl = mLayout.findViewById(R.id.head_rl);
        mUnbindBottomBtn.setSelected(true);
        // Shows the stored name right away. With an empty name the layout's default text stays
        // until controlUI overwrites it.
        if (!TextUtils.isEmpty(UserConfig.getInstance().getDerviceName())) {
            mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
        }
        // 拦截头部点击
        mHeadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initBaseView();
    }

    // 初始化标题
    public void initBaseView() {
        mSetFrgTitleBar.setImmersive(true);
        mSetFrgTitleBar.setTitleColor(Color.WHITE);
        mSetFrgTitleBar.setTitle(getResources().getString(R.string.home_device));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume checks for Bluetooth support and asks for it to be enabled. A
        // device without support gets a toast and still falls through to the enable check.
        if (isFirst) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth,
                        Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                // Asks the system to show the turn-on-Bluetooth prompt.
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH);
            }
            isFirst = false;
        }
        Log.e(TAG, "onResume--->");
        // Every resume re-reads the live connection state, so the screen catches up with changes
        // made while it was paused. The state is recorded in myState after controlUI returns.
        if (WristBandDevice.getInstance().isConnected()) {
            controlUI(STATE_CONNECTED);
            myState = STATE_CONNECTED;
            Log.e(TAG, "onResume--->STATE_CONNECTED");
        } else if (!WristBandDevice.getInstance().isConnected()) {
            controlUI(STATE_DISCONNECTED);
            myState = STATE_DISCONNECTED;
            Log.e(TAG, "onResume--->STATE_DISCONNECTED");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not trigger onResume, so showing it repeats the
        // Bluetooth checks and the state refresh here. When hidden, it returns before touching the
        // views.
        if (!hidden) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth,
                        Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH);
            }
        }
        Log.e(TAG, "onHiddenChanged--->" + hidden);
        if (hidden) return;
        if (WristBandDevice.getInstance().isConnected()) {
            controlUI(STATE_CONNECTED);
            myState = STATE_CONNECTED;
        } else if (!WristBandDevice.getInstance().isConnected()) {
            controlUI(STATE_DISCONNECTED);
            myState = STATE_DISCONNECTED;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the ButterKnife binding and the EventBus and receiver registrations made in
        // onCreateView. This happens in onDestroy rather than in the empty onDestroyView.
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(bleConnectReciever);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(connectWhenToForeground);
    }

    @OnClick({R.id.unbind_bottom_btn, R.id.to_set_iv, R.id.unbind_btn, R.id.reconnect_btn})
    public void onClick(View view) {
        // Both unbind buttons call unbindDev. controlUI shows the top one only when disconnected
        // and the bottom one when connected or after a feature fetch.
        switch (view.getId()) {
            case R.id.unbind_bottom_btn:
                unbindDev();
                break;
            case R.id.reconnect_btn:
                // Switches MainActivity to tab 3, then starts a connection using the stored name
                // and address.
                mActivity.setTabSelection(3);
                WristBandDevice.getInstance().connect(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress());
                break;
            case R.id.to_set_iv:
                Intent intent = new Intent(mActivity, DeviceSettingActivity.class);
                // hasGet0x19 is true only after a device-state packet has arrived since the last
                // foreground disconnect. It is sent under the key isShow.
                intent.putExtra("isShow", hasGet0x19);
                startActivity(intent);
                break;
            case R.id.unbind_btn:
                unbindDev();
                break;
            default:
                break;
        }
    }

    /**
     * Calls both unbindDevice overloads and wipes the stored address, name and power. It then
     * clears the firmware info field, saves both config stores and logs the action. Last, it hands
     * off to showUnbindDialog, which either waits for the disconnect or finishes at once.
     */
    public void unbindDev() {
        BluetoothUtil.unbindDevice(false);
        BluetoothUtil.unbindDevice();
        UserConfig.getInstance().setDerviceAddress("");
        UserConfig.getInstance().setDerviceName("");
        UserConfig.getInstance().setPower(null);
        UserConfig.getInstance().save();

        V3_userConfig.getInstance(mActivity).setFmInfoCanClear("");
        V3_userConfig.getInstance().save(mActivity);

        LogUtil.writeBleUpData2SD("手动解绑手环");
        // 显示解绑弹框
        showUnbindDialog();
    }

    private LoadingDialog unbindDialog;

    /**
     * While still connected, the unbind is finished either by the disconnect broadcast handled in
     * connectStatue or, after 5000 ms, by mDisconnectRunnable. Removing any pending runnable first
     * stops repeated taps from stacking timeouts. The dialog is created once and made
     * non-cancelable, so back presses and outside taps cannot close it.
     */
    private void showUnbindDialog() {
        if (BluetoothUtil.isConnected()) {
            // 5s内没收到断连回调则按解绑超时处理
            mHandler.removeCallbacks(mDisconnectRunnable);
            mHandler.postDelayed(mDisconnectRunnable, 5000);

            if (unbindDialog == null) {
                unbindDialog = new LoadingDialog(mActivity);
                unbindDialog.setCancelable(false);
                unbindDialog.setCanceledOnTouchOutside(false);
            }
            unbindDialog.show();
            isUnbindDialogShow = true;
        } else {
            // Already disconnected, so no disconnect broadcast will come and the unbind completes
            // immediately.
            Log.e("dev_debug", "unbindSuccess2");
            unbindSuccess();
        }
    }

    /**
     * Cancels the timeout and closes the dialog if it was ever created. It then clears the flag
     * that routes the next disconnect here and moves MainActivity to tab 2.
     */
    private void unbindSuccess() {
        mHandler.removeCallbacks(mDisconnectRunnable);
        if (unbindDialog != null) {
            unbindDialog.dismiss();
        }
        isUnbindDialogShow = false;
        mActivity.setTabSelection(2);
    }

    /**
     * Applies one of the four state constants to the views; any other value does nothing.
     * STATE_CONNECTED calls this method again with STATE_GET_DEV_SETTINGS when a local feature
     * table exists. Otherwise it either fetches the table or waits, with the loading dialog up,
     * for EventDeviceInformation. The method never sets myState; its callers do that after it
     * returns.
     */
    public void controlUI(int state) {
        switch (state) {
            case STATE_CONNECTED:
                mHeadRl.setBackgroundResource(R.color.title_bar_color);
                mBracelIv.setBackgroundResource(R.mipmap.bracel3x);
                mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
                mBandNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                mDotIv.setVisibility(View.VISIBLE);
                mDotIv.setSelected(false);

                String powerStr = UserConfig.getInstance().getPower();
                KLog.e("dev_debug", "电量:" + powerStr);
                // The battery views are refreshed only when a power string is stored. That string
                // must parse as a decimal integer, which getBatteryRes maps to an icon. An empty
                // value leaves the battery views as they were.
                if (!TextUtils.isEmpty(powerStr)) {
                    mBatteryIv.setImageResource(getBatteryRes(Integer.parseInt(UserConfig.getInstance().getPower())));
                    mBatteryIv.setVisibility(View.VISIBLE);
                    mBatteryPercent.setVisibility(View.VISIBLE);
                    mBatteryPercent.setText(String.format(getResources().getString(R.string.battery_percent_tv),
                            UserConfig.getInstance().getPower()));
                }
                mConnectStateTv.setText(R.string.state_connected);
                mConnectStateTv.setTextColor(Color.parseColor("#FFFFFF"));
                mUnbindBtn.setVisibility(View.GONE);
                mReconnectBtn.setVisibility(View.GONE);
                mReconnectBtn.setSelected(true);
                mSetLableRl.setVisibility(View.VISIBLE);
                mUnbindBottomBtn.setVisibility(View.VISIBLE);
                mToSetIv.setVisibility(View.GONE);
                // The feature grid stays hidden until a table is ready. The STATE_GET_DEV_SETTINGS
                // or STATE_GET_DEV_SETTINGS_FAILED branch makes it visible again.
                mTotalScrl.setVisibility(View.GONE);


                if (DeviceSettingsBiz.getInstance().query_exist()) {// 如果本地有功能表的直接更新UI
                    controlUI(STATE_GET_DEV_SETTINGS);
                    Log.e(TAG, "本地有设备功能");

                    // 如果已连接上设备，当前时间与上次更新时间相差不小于0.5小时，则更新设备功能
                    if(mActivity.hasGet0X00 && isTimeToGetSettings()){
                        // Reached only when hasGet0X00 is true, because && skips
                        // isTimeToGetSettings otherwise. That check stamps the current time and
                        // sets isTimeToSyncSettings, so this call skips the local table and
                        // fetches again.
                        toGetDevSettings(UserConfig.getInstance().getDeviceModel(), V3_userConfig.getInstance().getLastFwVersion());
                    }
                } else {
                    if(mActivity.hasGet0X00) {// 如果mainactivity已收到0X00
                        // isGetSettings blocks a second request while one is in flight.
                        if(!isGetSettings){
                            Log.e(TAG, "本地没有设备功能，主界面已经收到设备00回掉，手动去网络获取设备功能");
                            toGetDevSettings(UserConfig.getInstance().getDeviceModel(), V3_userConfig.getInstance().getLastFwVersion());
                        }
                    }
                    else{// 如果主界面未收到过0X00
                        Log.e(TAG, "本地没有设备功能，主界面还没收到设备00回掉，等本fragment收到设备回调再去网络请求设备功能");
                        // The fetch then waits for onEventMainThread, which supplies the model and
                        // firmware version. This dialog stays up until that request ends.
                        devSettingsDialog.show();
                    }
                }

                // The guide is shown each time the connected state is applied, until the dismiss
                // listener saves that it was seen.
                if(!UserConfig.getInstance().isHasGuideDevFrg()){
                    mGuideDialog.show();

                }
                break;
            case STATE_DISCONNECTED:
                mHeadRl.setBackgroundResource(android.R.color.white);
                mBracelIv.setBackgroundResource(R.mipmap.band3x);
                mBandNameTv.setText(UserConfig.getInstance().getDerviceName());
                mBandNameTv.setTextColor(Color.parseColor("#4A4B4D"));
                mDotIv.setVisibility(View.VISIBLE);
                mDotIv.setSelected(true);
                mBatteryIv.setVisibility(View.GONE);
                mBatteryPercent.setVisibility(View.GONE);
                mConnectStateTv.setText(R.string.state_disconnected);
                mConnectStateTv.setTextColor(Color.parseColor("#999999"));
                mUnbindBtn.setVisibility(View.VISIBLE);
                mReconnectBtn.setSelected(true);
                mReconnectBtn.setVisibility(View.VISIBLE);
                mSetLableRl.setVisibility(View.GONE);
                mUnbindBottomBtn.setVisibility(View.GONE);
                mToSetIv.setVisibility(View.GONE);

                if(mGuideDialog.isShowing()){
                    mGuideDialog.dismiss();
                }
                break;
            case STATE_GET_DEV_SETTINGS:
                // Shows the settings icon, the grid and the bottom unbind button. If the table
                // query still returns null, the branch returns after making those views visible
                // and leaves the grid holding its previous tiles.
                devSettingsDialog.dismiss();
                mToSetIv.setVisibility(View.VISIBLE);
                mTotalScrl.setVisibility(View.VISIBLE);
                mUnbindBottomBtn.setVisibility(View.VISIBLE);
                mSetLableRl.setVisibility(View.VISIBLE);
                TB_DeviceSettings settings = DeviceSettingsBiz.getInstance().queryDevSettings();
                if (settings == null) {
                    Log.e(TAG, "settings==null, 更新UI时功能表还是没有查到");
                    return;
                }
                updateSettingsUi(settings.getSetting());
                break;
            case STATE_GET_DEV_SETTINGS_FAILED:
                // On failure the label area is hidden, while the scroll area and the bottom unbind
                // button stay visible.
                devSettingsDialog.dismiss();
                mTotalScrl.setVisibility(View.VISIBLE);
                mUnbindBottomBtn.setVisibility(View.VISIBLE);
                mSetLableRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Set by isTimeToGetSettings and cleared when a network fetch ends. While it is true,
     * toGetDevSettings fetches even if a local table exists.
     */
    boolean isTimeToSyncSettings = false;

    // 当前时间与上次更新时间相差不小于0.5小时，则需要更新设备功能
    private boolean isTimeToGetSettings() {
        boolean flag = false;
        long last_time = V3_userConfig.getInstance().getLast_get_setting_time();
        long now_time = System.currentTimeMillis();
        if(now_time - last_time >= 1800000L){
            flag = true;
            isTimeToSyncSettings = true;
            V3_userConfig.getInstance().setLast_get_setting_time(System.currentTimeMillis());
            V3_userConfig.getInstance().save(getActivity());
        }
        return flag;
    }

    /**
     * Set when a device-state packet arrives and cleared on a disconnect that happens while the
     * app is in the foreground. It is passed to DeviceSettingActivity as isShow.
     */
    private boolean hasGet0x19 = false;
    /**
     * Registered with BleService's intent filter in onCreateView. Each override calls the base
     * implementation first.
     */
    private BroadcastReceiver bleConnectReciever = new BaseBleReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            Log.e(TAG, "收到手环连接成功回调");
        }

        @Override
        protected void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            // A disconnect while the unbind dialog is up counts as the unbind finishing. Any other
            // disconnect switches the screen to the disconnected state.
            if (!isConnect) {
                KLog.e(TAG, "收到手环断开回调");
                if (unbindDialog != null && isUnbindDialogShow) {
                    Log.e("dev_debug", "unbindSuccess3");
                    unbindSuccess();
                } else {
                    controlUI(STATE_DISCONNECTED);
                    myState = STATE_DISCONNECTED;
                    Log.e("dev_debug", "正常解绑状态下断连回调");
                }
                // Skipped in the background, so hasGet0x19 survives disconnects that happen while
                // the app is not in front.
                if(!ZeronerApplication.isBackground){
                    hasGet0x19 = false;
                }
            }
        }

        @Override
        protected void dataFromWristband(int dataType, byte[] datas) {
            super.dataFromWristband(dataType, datas);
            // A battery packet triggers a full connected refresh, posted 200 ms later on the main
            // looper. That refresh reads the power again from UserConfig.
            if (dataType == ProcessDataImpl.HEADER_POWER) {
                KLog.d(TAG, "收到电量回调");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controlUI(STATE_CONNECTED);
                        myState = STATE_CONNECTED;
                    }
                }, 200);
            } else if(dataType == ProcessDataImpl.HEADER_DEVICE_STATE){
                KLog.d(TAG, "收到设备状态");
                hasGet0x19 = true;
            } else if (dataType == ProcessDataImpl.HEADER_SUPPORT_SPORTS) {// 支持运动类型回调
                KLog.d(TAG, "收到手环支持运动类型回调");
                // Read by toSet and passed to AddSportActivity as is_show.
                mActivity.hasGetSupportSports = true;
            }
        }
    };

    /**
     * Parses the JSON list of setting entries with Gson and rebuilds the grid from scratch. The
     * grid is emptied before the null or empty check, so an empty list leaves no tiles and no
     * divider change. A repeated type only sets its flag again, so each tile is added at most
     * once.
     */
    private void updateSettingsUi(String setting) {
        int validChildCnt = 0;
        List<DeviceSettingsDownCode.DataBean.SettingBean> dev_settings = new Gson().fromJson(setting, new TypeToken<List<DeviceSettingsDownCode.DataBean.SettingBean>>() {
        }.getType());
        boolean supportOnlineContact = false;
        boolean supportAddSport = false;
        boolean supportCamera = false;
        boolean supportScheduleOrAlarm = false;
        boolean supportSedentary = false;
        // Message push is always offered, so any non-empty list yields at least one tile.
        boolean supportMsgPush = true;
        mGridLayout.removeAllViews();
        if (dev_settings == null || dev_settings.size() == 0) return;

        // Type 17 maps to add-sport, 18 to camera, 15 or 16 to schedule, 19 to sedentary and 21 to
        // contacts. Other types are ignored.
        for (int i = 0; i < dev_settings.size(); i++) {
            int type = dev_settings.get(i).getType();
            if (type == 17) {
                supportAddSport = true;
            } else if (type == 18) {
                supportCamera = true;
            } else if (type == 16 || type == 15) {
                supportScheduleOrAlarm = true;
            } else if (type == 19) {
                supportSedentary = true;
            } else if (type == BluetoothOperation.CONTACTS_SETTING) {
                supportOnlineContact = true;
            }
        }

        // Tiles are added in a fixed order whatever the order of types in the list. For example,
        // types 19 then 17 give add-sport, sedentary and message push, which is three tiles.
        if (supportOnlineContact) {
            validChildCnt++;
            mGridLayout.addView(mContactsRl);
        }
        if (supportAddSport) {
            validChildCnt++;
            mGridLayout.addView(mAddSprotRl);
        }
        if (supportCamera) {
            validChildCnt++;
            mGridLayout.addView(mCameraRl);
        }
        if (supportScheduleOrAlarm) {
            validChildCnt++;
            mGridLayout.addView(mScheduleRl);
        }
        if (supportSedentary) {
            validChildCnt++;
            mGridLayout.addView(mSedentaryRl);
        }
        if (supportMsgPush) {
            validChildCnt++;
            mGridLayout.addView(mMsgPushRl);
        }

        adjustDivideline(validChildCnt);

    }

    /**
     * Maps a percentage to one of six icons in 20-point bands whose upper bounds are inclusive.
     * For example, 45 falls in 41 to 60 and gives battery60, and 20 gives battery20. Zero, any
     * negative value and any value above 100 give battery0.
     */
    public int getBatteryRes(int power) {
        int batteryRes = R.mipmap.battery0;
        if (power == 0) {
            batteryRes = R.mipmap.battery0;
        } else if (power > 0 && power <= 20) {
            batteryRes = R.mipmap.battery20;
        } else if (power > 20 && power <= 40) {
            batteryRes = R.mipmap.battery40;
        } else if (power > 40 && power <= 60) {
            batteryRes = R.mipmap.battery60;
        } else if (power > 60 && power <= 80) {
            batteryRes = R.mipmap.battery80;
        } else if (power > 80 && power <= 100) {
            batteryRes = R.mipmap.battery100;
        }
        return batteryRes;
    }

    /**
     * Opens the screen for the tapped feature tile. Only the add-sport entry passes an extra:
     * MainActivity's support-sports flag.
     */
    @OnClick({R.id.contacts_rl, R.id.camera_rl, R.id.add_sprot_rl, R.id.schedule_rl, R.id.sedentary_rl, R.id.msg_push_rl})
    public void toSet(View view) {
        switch (view.getId()) {
            case R.id.contacts_rl:
                UI.startActivity(mActivity,ContactSortActivity.class);
                break;
            case R.id.camera_rl:
                UI.startActivity(mActivity,CameraActivity2.class);
                break;
            case R.id.add_sprot_rl:
                Intent intent = new Intent(mActivity, AddSportActivity.class);
                intent.putExtra("is_show", mActivity.hasGetSupportSports);
                startActivity(intent);
                break;
            case R.id.schedule_rl:
                UI.startActivity(mActivity,ScheduleActivity2.class);
                break;
            case R.id.sedentary_rl:
                UI.startSedentary(mActivity);
                break;
            case R.id.msg_push_rl:
                UI.startActivity(mActivity,MsgPushActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The row count is the ceiling of children over columns. For example, 5 tiles in 3 columns
     * gives 2 rows. Two rows hide the second divider, one row hides both, and three or more show
     * both.
     */
    private void adjustDivideline(int childCnt){
        // childCnt is at least 1 when this is called, because updateSettingsUi always adds the
        // message push tile before calling it.
        int columnCnt = mGridLayout.getColumnCount();
        int rowCnt = 0;
        if (childCnt % columnCnt == 0) {
            rowCnt = childCnt / columnCnt;
        }
        else{
            rowCnt = childCnt / columnCnt + 1;
        }

        Log.e("dev_debug", columnCnt + "/" + rowCnt + "/" + childCnt);

        if(rowCnt == 2){
            mFirstDevideTv.setVisibility(View.VISIBLE);
            mSecondDevideTv.setVisibility(View.GONE);
        }
        else if(rowCnt == 1){
            mFirstDevideTv.setVisibility(View.GONE);
            mSecondDevideTv.setVisibility(View.GONE);
        }
        else{
            mFirstDevideTv.setVisibility(View.VISIBLE);
            mSecondDevideTv.setVisibility(View.VISIBLE);
        }

        // The divider container and the label area get the same height: one row height in pixels
        // per row. With 6 tiles in 3 columns that is 2 rows, so twice the pixel value of 115 dp,
        // and only the first divider shows.
        RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)mDivideLineRl.getLayoutParams();
        params.height = Util.dip2px(mActivity, LABLE_ROW_HEIGHT_DP) * rowCnt;
        mDivideLineRl.setLayoutParams(params);
        mSetLableRl.setLayoutParams(params);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. It fetches the feature
     * table using the event's model, with its device code as the firmware version, unless a
     * request is already running. This is the path controlUI waits on when hasGet0X00 is still
     * false.
     */
    public void onEventMainThread(EventDeviceInformation event){
        Log.e(TAG, "收到EventDeviceInformation");
        Log.e("dev_debug", event.getDeviceCode() + "/" + event.getModel() );
        if(!isGetSettings) {
            toGetDevSettings(event.getModel(), event.getDeviceCode());
        }
    }

    /**
     * Registered in onCreateView for the foreground reconnect action. It compares the action
     * case-insensitively and only switches MainActivity to tab 3.
     */
    private BroadcastReceiver connectWhenToForeground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.galnelor.zeroner_pro_pro.CONNECT_WHEN_TO_FOREGROUND")) {
                KLog.e(TAG, "收到后台准备重连的广播");
                mActivity.setTabSelection(3);
            }
        }
    };

    /**
     * True once a network request has been posted, until its listener runs. toGetDevSettings and
     * the callers in controlUI and onEventMainThread skip new requests while it is set.
     */
    private boolean isGetSettings = false;
    /**
     * Does nothing while a request is in flight or the fragment is hidden, and in that case no
     * dialog is shown either. Otherwise it shows the loading dialog and renders the local table
     * when one exists and no periodic sync is due. If not, it posts a request with the model and
     * firmware version and handles the result in the listener.
     */
    public void toGetDevSettings(String model, String fw_version) {

        if(!isGetSettings && !isHidden()) {
            if(!devSettingsDialog.isShowing()){
                devSettingsDialog.show();
            }

            if (DeviceSettingsBiz.getInstance().query_exist() && !isTimeToSyncSettings) {// 如果本地有功能表的直接更新UI
                    controlUI(STATE_GET_DEV_SETTINGS);
            } else {
                Log.e(TAG, "本地没有查到本设备的功能表--");
                RetrofitUserUtil util = new RetrofitUserUtil(mActivity, false);
                util.setWorkEndListener(new RetrofitUserUtil.onWorkEndListener() {
                    @Override
                    public void onNetWorkEnd(int result) {
                        String tip;
                        // resultCode =0 表示下载功能表成功
                        if (result == 0) {
                            Log.e(TAG, "下载设备设置功能成功");
                            // On success the table is rendered and the fetch time is saved again,
                            // which restarts the window that isTimeToGetSettings measures.
                            controlUI(STATE_GET_DEV_SETTINGS);
                            V3_userConfig.getInstance(mActivity).setLast_get_setting_time(System.currentTimeMillis());
                            V3_userConfig.getInstance(mActivity).save(mActivity);
                            isGetSettings = false;
                        } else {
                            Log.e(TAG, "下载设备设置功能失败");
                            // Any non-zero code shows the failed layout and a toast. Codes other
                            // than the three known ones appear with their number in the
                            // unknown-error text.
                            isGetSettings = false;
                            controlUI(STATE_GET_DEV_SETTINGS_FAILED);
                            switch (result) {

                                case ServerErrorCode.NETWORK_ERROR:
                                    tip = getString(R.string.message_network_error);
                                    break;
                                case ServerErrorCode.Server_error:
                                    tip = getString(R.string.sql_error);
                                    break;
                                case ServerErrorCode.CLIENT_ERROR:
                                    tip = getString(R.string.server_exception);
                                    break;

                                default:
                                    tip = getString(R.string.unkown_error, result + "");
                                    break;
                            }
                            toastFailTip(tip);
                        }
                        // Cleared after either outcome, so a failed periodic sync is retried only
                        // when isTimeToGetSettings sets the flag again, after its window has
                        // passed.
                        isTimeToSyncSettings = false;
                    }
                });

                HashMap<String, Object> map = new HashMap<String, Object>();
                DeviceSettingsSend deviceSettingsSend = new DeviceSettingsSend();
                // app and app_platform are fixed values sent with every request; only the model
                // and version vary.
                deviceSettingsSend.setApp(6);
                deviceSettingsSend.setApp_platform(1);
                deviceSettingsSend.setModel(model);
                deviceSettingsSend.setVersion(fw_version);
                map.put("body", deviceSettingsSend);
                util.postNetWork(37, map);
                isGetSettings = true;
            }
        }
    }

    private void toastFailTip(String tip) {
        // Short toast on the host activity, used only for feature fetch failures.
        Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
    }

}
