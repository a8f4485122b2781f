/*
 * Scans for BLE wristbands, lists what it finds and connects to the one the user taps, switching
 * its screen between five states through controlUI. On resume or when shown, it scans if
 * BluetoothUtil.isUnbind() is true; otherwise, if the shared WristBandDevice is not connected, it
 * shows the connecting state and arms a timeout. Scanning arms a 10 s no-result timer. The first
 * device found cancels that timer and shows the list 3 s later. A tap stops the scan and connect()
 * saves the band to both config objects before asking WristBandDevice to connect, under a 20 s
 * timeout. BleService broadcasts then restart or cancel that timeout. Every timer runs on one
 * main-looper Handler, and controlUI does nothing while the fragment is hidden.
 */
package com.galnelor.zeroner_pro.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.TitleBar;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.pelmenex.android_pelmenex_ble.model.WristBand;
import com.library.KLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BleSearchAndConnectFragment extends Fragment {
    @BindView(R.id.ble_frg_title_bar)
    TitleBar mBleFrgTitleBar;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.loading_rl)
    RelativeLayout mLoadingRl;
    @BindView(R.id.loading_iv)
    ImageView mLoadingIv;
    @BindView(R.id.search_again_when_searching)
    TextView mSearchAgainWhenSearching;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.again_btn)
    TextView mAgainBtn;
    @BindView(R.id.no_search_iv)
    ImageView mNoSearchIv;
    @BindView(R.id.no_search_rl)
    RelativeLayout mNoSearchRl;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.iv_rl)
    RelativeLayout mIvRl;
    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.search_result_lv)
    ListView mSearchResultLv;
    @BindView(R.id.complete_iv)
    ImageView mCompleteIv;
    @BindView(R.id.search_complete_ll)
    RelativeLayout mSearchCompleteLl;
    @BindView(R.id.connect_again_btn)
    TextView mConnectAgainBtn;
    private View mLayout;
    private MainActivity mActivity;
    private String TAG = this.getClass().getSimpleName();

    /**
     * Bound to the main looper, so runnables posted from broadcast callbacks run on the UI thread
     * and may touch views. removeCallbacks cancels only the exact runnable instance given, which
     * is why the three runnables are fields.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These codes go to controlUI and are stored in now_state. Only SEARCH_LOADING is ever
     * compared against now_state, in the scan callback.
     */
    private static final int SEARCH_LOADING = 0;//loading
    private static final int SEARCH_RESULT = 1;//搜索结果
    private static final int SEARCH_FAILED = 2;//未搜索到
    private static final int CONNECT_LOADING = 3;//连接中
    private static final int CONNECT_FAILED = 4;//连接失败

    private static final int REQUEST_BLUETOOTH = 222;
    private Unbinder mUnbinder;
    /**
     * If no device is reported within 10 s, scanTimeOutRunnable shows SEARCH_FAILED. The first
     * found device cancels it.
     */
    private long SCAN_TIME_OUT = 10 * 1000;
    /**
     * Restarted by the reconnect broadcast and cancelled by the write-data callback or a
     * disconnect. When it fires it only changes the UI.
     */
    private long CONNECT_TIME_OUT = 20 * 1000;
    /**
     * The adapter holds this same list, so clearing or adding here followed by
     * notifyDataSetChanged updates the ListView. Duplicates are filtered with contains, that is,
     * with WristBand.equals.
     */
    private ArrayList<WristBand> devs = new ArrayList<>();
    private CommonAdapter<WristBand> mAdapter = null;
    /**
     * Starts true, so controlUI ignores every call until onResume or onHiddenChanged records that
     * the fragment is visible.
     */
    private boolean isHidden = true;
    /**
     * Limits the Bluetooth support and enable checks in onResume to the first visible resume of
     * this instance.
     */
    boolean isFirst = true;
    /**
     * Static, so the value is shared by every instance and outlives a recreated fragment. It
     * starts at -1, which matches no state until controlUI runs while visible.
     */
    private static int now_state = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.ble_search_cnt_fragment_layout, null);
        mUnbinder = ButterKnife.bind(this, mLayout);
        mActivity = (MainActivity) getActivity();
        // Registered here and unregistered in onDestroy. Between the two, BleService broadcasts
        // drive the timers and the UI through the receiver below.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(searchConnectReceiver, BleService.getIntentFilter());
        initView();
        initEvent();
        return mLayout;
    }

    private void initEvent() {
        // Back switches MainActivity to tab 0 and stops the scan, which also cancels the pending
        // scan timeout and the result delay.
        mBleFrgTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setTabSelection(0);
                stopScan();
            }
        });
    }

    private void initView() {
        initBaseView();
        mAgainBtn.setSelected(true);
        mConnectAgainBtn.setSelected(true);
        mSearchAgainWhenSearching.setSelected(true);
        // convert runs for each row. The click listener captures that row's item, so a tap
        // connects to exactly that band.
        mAdapter = new CommonAdapter<WristBand>(mActivity, devs, R.layout.ble_search_item_layout) {
            @Override
            public void convert(ViewHolder helper, int position, final WristBand item) {
                View view = helper.getConvertView();
                TextView devTv = view.findViewById(R.id.device_tv);
                TextView connect = view.findViewById(R.id.sub_title);
                connect.setText(R.string.connect);
                devTv.setText(item.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the pending 3 s result switch so it cannot pull the screen back
                        // to the list over the connecting state. stopScan repeats this, and the
                        // order also keeps scanning stopped before connect starts.
                        mHandler.removeCallbacks(delayShowScanResultRunnable);
                        stopScan();
                        connect(item);
                        controlUI(CONNECT_LOADING);
                    }
                });
            }
        };
        mSearchResultLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 连接新手环
     */
    private void connect(WristBand dev) {
        KLog.e(TAG, "connectTimeOutRunnable 推进队列");
        // Posted before anything else. Unless the write-data callback or a disconnect removes it,
        // CONNECT_FAILED is shown 20 s later.
        mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
        stopScan();
        // The V3 ticker is cleared only when a different address was saved before. With A saved
        // and B tapped, it is set to null and saved; with B saved and B tapped, or nothing saved,
        // it is kept.
        if (UserConfig.getInstance().getDerviceAddress() != null &&
                !UserConfig.getInstance().getDerviceAddress().equals(dev.getAddress())) {
            V3_userConfig.getInstance(mActivity).setTicker(null);
            V3_userConfig.getInstance(mActivity).save(mActivity);

        }
        LogUtil.d(TAG, "手动连接手环-" + dev.getName() + "--" + dev.getAddress() + "--" + dev.getPairCode() + "<-->" + dev.getRssi(), true);
        UserConfig.getInstance().setDerviceName(dev.getName());
        // Posts ViewRefresh(true, -1) only when the sleep-device name actually changes. Tapping
        // the same band again posts nothing.
        if (!dev.getName().equals(UserConfig.getInstance().getSleepDevice())) {
            UserConfig.getInstance().setSleepDevice(dev.getName());
            EventBus.getDefault().post(new ViewRefresh(true, -1));
        }
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        V3_userConfig.getInstance(mActivity).setFm_mac(dev.getAddress());
        V3_userConfig.getInstance(mActivity).save(mActivity);
        UserConfig.getInstance().save();
        // Drops any current link before retargeting the singleton, so connect() opens the new band
        // rather than keeping the old connection.
        if (WristBandDevice.getInstance().isConnected()) {
            WristBandDevice.getInstance().disconnect();
        }
        WristBandDevice.getInstance().setLeDevice(dev);
        WristBandDevice.getInstance().connect();
        UserConfig.getInstance().setDerviceName(dev.getName());
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        UserConfig.getInstance().save();
    }

    public void initBaseView() {
        mBleFrgTitleBar.setImmersive(true);
        mBleFrgTitleBar.setTitleColor(Color.WHITE);
        mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
        mBleFrgTitleBar.setLeftImageResource(R.mipmap.back3x);
    }

    /**
     * Resets devCount so the first device of the next scan arms the result delay again. It leaves
     * connectTimeOutRunnable pending, so a running connect attempt keeps its timeout.
     */
    private void stopScan() {
        devCount = 0;
        if (WristBandDevice.getInstance().isScanning()) {
            WristBandDevice.getInstance().stopLeScan();
        }
        mHandler.removeCallbacks(scanTimeOutRunnable);
        mHandler.removeCallbacks(delayShowScanResultRunnable);
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Calling stopScan first clears timers left from an earlier scan, so only one 10 s timeout
        // is pending. Clearing devs and notifying the adapter removes old results before new ones
        // arrive.
        stopScan();
        devCount = 0;
        devs.clear();
        mAdapter.notifyDataSetChanged();//清除所有历史记录
        WristBandDevice.getInstance().startLeScan();
        WristBandDevice.getInstance().setLeDevice(null);
        mHandler.postDelayed(scanTimeOutRunnable, SCAN_TIME_OUT);
    }

    /**
     * Each override calls its super method first, so the handling in BaseBleReceiver still runs
     * before this fragment reacts.
     */
    private BroadcastReceiver searchConnectReceiver = new BaseBleReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // On a reconnect broadcast the timeout is removed and then posted again, so exactly
            // one 20 s countdown restarts from now, and the connecting state is shown.
            if (intent.getAction().equals("com.zeroner_pro.sdk.ble.ACTION_RECONNECT")) {
                KLog.e(TAG, "connectTimeOutRunnable 移除");
                mHandler.removeCallbacks(connectTimeOutRunnable);
                KLog.e(TAG, "connectTimeOutRunnable 推进队列");
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                controlUI(CONNECT_LOADING);
            }
        }

        @Override
        protected void onWristBandFindNewAgreement(WristBand dev) {
            super.onWristBandFindNewAgreement(dev);
            mHandler.removeCallbacks(scanTimeOutRunnable);
            devCount++;
            if (devCount == 1 && BleSearchAndConnectFragment.now_state == SEARCH_LOADING) {
                mHandler.postDelayed(delayShowScanResultRunnable, 3 * 1000);
            }
            if (!devs.contains(dev)) {
                devs.add(dev);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCharacteristicWriteData() {
            Log.e(TAG, "收到手环连接成功回调");
            super.onCharacteristicWriteData();
            mHandler.removeCallbacks(connectTimeOutRunnable);
            KLog.e(TAG, "connectTimeOutRunnable 移除");
        }

        @Override
        protected void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            if (!isConnect) {
                Log.e(TAG, "收到手环断开回调");
                controlUI(CONNECT_FAILED);
                mHandler.removeCallbacks(connectTimeOutRunnable);
                KLog.e(TAG, "connectTimeOutRunnable 移除");
            }
        }
    };

    /**
     * Counts device reports in the current scan. stopScan and startScan reset it to 0.
     */
    int devCount = 0;

    /**
     * Fires 10 s after startScan when no device has been reported. It stops scanning and shows the
     * empty result.
     */
    private Runnable scanTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
            controlUI(SEARCH_FAILED);
        }
    };
    /**
     * Shows CONNECT_FAILED but does not disconnect or stop the connect attempt on WristBandDevice.
     */
    private Runnable connectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            KLog.e(TAG, "connectTimeOutRunnable 执行");
            controlUI(CONNECT_FAILED);
            mHandler.removeCallbacks(connectTimeOutRunnable);
        }
    };

    /**
     * Posted 3 s after the first found device. Further devices are added to the list in the
     * meantime, then the list is shown.
     */
    private Runnable delayShowScanResultRunnable = new Runnable() {
        @Override
        public void run() {
            controlUI(SEARCH_RESULT);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "isUserVisibleHint--->" + getUserVisibleHint());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            // The toast does not stop the flow below, and neither does the enable request.
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH);
            }
        }
        Log.e(TAG, "onHiddenChanged--->" + hidden);
        if (!hidden) {
            // Unbound means scan. Bound but not connected means the connecting state with a fresh
            // timeout. Bound and connected leaves the screen as it was.
            if (BluetoothUtil.isUnbind()) {
                controlUI(SEARCH_LOADING);
                startScan();
                Log.e(TAG, "onHiddenChanged--->SEARCH_LOADING");
            } else {
                if (!WristBandDevice.getInstance().isConnected()) {
                    controlUI(CONNECT_LOADING);
                    mHandler.removeCallbacks(connectTimeOutRunnable);
                    mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                    Log.e(TAG, "onHiddenChanged--->CONNECT_LOADING");

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read from the fragment itself so controlUI's guard matches the real visibility on
        // resume.
        isHidden = isHidden();
        // Behind another tab, the scan or connect state waits for onHiddenChanged.
        if (isHidden) return;
        if (isFirst) {
            if (!BluetoothUtil.isSupportBT(getActivity())) {
                Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
            }
            if (!BluetoothUtil.isBLTOpen(getActivity())) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH);
            }
            isFirst = false;
        }
        Log.e(TAG, "onResume--->true");
        if (BluetoothUtil.isUnbind()) {
            controlUI(SEARCH_LOADING);
            startScan();
            Log.e(TAG, "onResume--->SEARCH_LOADING");
        } else {
            // Remove-then-post keeps a single pending timeout even when onResume runs several
            // times.
            if (!WristBandDevice.getInstance().isConnected()) {
                mHandler.removeCallbacks(connectTimeOutRunnable);
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                controlUI(CONNECT_LOADING);
                Log.e(TAG, "onResume--->!WristBandDevice.getInstance().isConnected()");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        Glide.get(mActivity.getApplicationContext()).clearMemory();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(searchConnectReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (WristBandDevice.getInstance().isScanning()) {
            WristBandDevice.getInstance().stopLeScan();
        }
        mHandler.removeCallbacks(scanTimeOutRunnable);
        mHandler.removeCallbacks(delayShowScanResultRunnable);
        mHandler.removeCallbacks(connectTimeOutRunnable);
    }

    /**
     * 根据what控制UI显示状态
     */
    public void controlUI(int what) {
        // While hidden, it returns before now_state is written, so now_state keeps the last state
        // set while visible.
        if (isHidden) {
            Log.e("dbg", "controlUI--isHidden");
            return;
        }
        now_state = what;
        // Any exception from a view or Glide call is logged and swallowed. Callers such as Handler
        // runnables and broadcast callbacks therefore never see it.
        try {
            switch (what) {
                // Shows the loading panel with the animated GIF and resets both titles to the
                // search title.
                case SEARCH_LOADING:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    mLoadingTv.setText(R.string.searching);
                    Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    mConnectAgainBtn.setVisibility(View.GONE);
                    mActivity.setTitle(getString(R.string.ble_search_activity_title));
                    mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    break;
                // Swaps the loading panel for the result list. The loading text is left unchanged.
                case SEARCH_RESULT:
                    mLoadingRl.setVisibility(View.GONE);
                    mSearchCompleteLl.setVisibility(View.VISIBLE);
                    mNoSearchRl.setVisibility(View.GONE);
                    mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    break;
                case SEARCH_FAILED:
                    mLoadingRl.setVisibility(View.GONE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.VISIBLE);
                    mBleFrgTitleBar.setTitle(getResources().getString(R.string.ble_search_activity_title));
                    break;
                // Keeps the loading panel but loads the same GIF with asBitmap, which draws a
                // still image. It shows the failure text and reveals the connect-again button.
                case CONNECT_FAILED:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    Glide.with(this).load(R.mipmap.loading2).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    mLoadingTv.setText(R.string.connect_failed);
                    mConnectAgainBtn.setVisibility(View.VISIBLE);
                    mConnectAgainBtn.setText(R.string.connect_again);
                    mBleFrgTitleBar.setTitle(getResources().getString(R.string.device_connet_title));
                    break;
                // Same panel as CONNECT_FAILED, but with the GIF animated again and the
                // connect-again button hidden.
                case CONNECT_LOADING:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    mLoadingTv.setText(R.string.connecting);
                    mConnectAgainBtn.setVisibility(View.GONE);
                    mBleFrgTitleBar.setTitle(getResources().getString(R.string.device_connet_title));
                    break;
                // An unknown code is still stored in now_state but changes no view.
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("dbg", "controlUI--Exception");
            e.printStackTrace();
        }
    }

    @OnClick({R.id.search_again_when_searching, R.id.again_btn, R.id.connect_again_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_again_btn:
                controlUI(CONNECT_LOADING);
                // Reconnects to the band chosen last, which a failed attempt has let go. The
                // timeout is posted without removing an earlier one, so copies may queue.
                WristBandDevice.getInstance().setLeDevice(new WristBand(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress()));
                WristBandDevice.getInstance().connect();
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                KLog.e(TAG, "connectTimeOutRunnable 推进队列");
                break;
            // Without Bluetooth support it shows a toast and stops. With Bluetooth off it asks the
            // user to enable it and returns, so the user has to tap again afterwards. Only then
            // does startScan run and SEARCH_LOADING show.
            case R.id.search_again_when_searching:
                if (!BluetoothUtil.isSupportBT(getActivity())) {
                    Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BluetoothUtil.isBLTOpen(getActivity())) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_BLUETOOTH);
                    return;
                }
                if (BluetoothUtil.isBLTOpen(getActivity())) {
                    startScan();
                    controlUI(SEARCH_LOADING);
                }
                break;
            // Same sequence as the search-again button, used from the no-result panel.
            case R.id.again_btn:
                if (!BluetoothUtil.isSupportBT(getActivity())) {
                    Toast.makeText(mActivity, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BluetoothUtil.isBLTOpen(getActivity())) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_BLUETOOTH);
                    return;
                }
                if (BluetoothUtil.isBLTOpen(getActivity())) {
                    startScan();
                    controlUI(SEARCH_LOADING);
                }
                break;
        }
    }
}
