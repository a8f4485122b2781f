/*
 * Runs the wristband pairing screen: it scans for BLE wristbands, lists the devices it finds, and
 * connects to the one the user taps. A main-looper handler and three delayed runnables drive
 * controlUI between five screen states: a 10 s scan timeout, a 3 s delay before the list shows,
 * and a 20 s connect timeout. The local broadcast receiver registered in onCreate feeds scan
 * results into devs and reports how a connection went. A tapped device's name and address are
 * saved to the config objects before WristBandDevice connects. The first data write after
 * connecting opens the main screen, while a disconnect or timeout shows the retry state.
 */
package com.galnelor.zeroner_pro.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.common.UI;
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

public class BleSearchAndConnectActivity extends BaseActivity2 {

    @BindView(R.id.loading_iv)
    ImageView mLoadingIv;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.loading_rl)
    RelativeLayout mLoadingRl;
    @BindView(R.id.complete_iv)
    ImageView mCompleteIv;
    @BindView(R.id.search_result_lv)
    ListView mSearchResultLv;
    @BindView(R.id.search_complete_ll)
    RelativeLayout mSearchCompleteLl;
    @BindView(R.id.no_search_iv)
    ImageView mNoSearchIv;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.top_rl)
    RelativeLayout mTopRl;
    @BindView(R.id.no_search_rl)
    RelativeLayout mNoSearchRl;
    @BindView(R.id.again_btn)
    TextView mAgainBtn;
    @BindView(R.id.connect_again_btn)
    TextView mConnectAgainBtn;
    @BindView(R.id.search_again_when_searching)
    TextView mSearchAgainWhenSearching;

    /**
     * Backs the list adapter and is cleared on each startScan. A device is added only if
     * devs.contains, which relies on WristBand's equals, finds no match.
     */
    private ArrayList<WristBand> devs = new ArrayList<>();
    private CommonAdapter<WristBand> mAdapter = null;
    /**
     * The five state codes are the only values controlUI acts on; any other value falls to its
     * empty default branch.
     */
    private static final int SEARCH_LOADING = 0;
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_FAILED = 2;
    private static final int CONNECT_LOADING = 3;
    private static final int CONNECT_FAILED = 4;
    /**
     * Request code for the enable-Bluetooth prompt started in onResume.
     */
    private static final int REQUEST_BLUETOOTH = 222;

    /**
     * Bound to the main looper, so the timeout and delay runnables run on the UI thread and may
     * touch views through controlUI.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds: no device found within 10000 ms shows the not-found pane, and no success
     * within 20000 ms of a connect shows the failed state.
     */
    private long SCAN_TIME_OUT = 10000;
    private long CONNECT_TIME_OUT = 20000;

    /**
     * Counts scan callbacks since the last startScan or stopScan, repeats of one device included.
     * Only the step to 1 matters, as it arms the result delay once per scan.
     */
    int devCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_search);
        ButterKnife.bind(this);

        // Registered before initView starts the first scan, so callbacks from that scan reach the
        // receiver. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(searchConnectReceiver, BleService.getIntentFilter());

        V3_userConfig.getInstance().setLoginSuccess(true);
        V3_userConfig.getInstance().save(this);

        initView();
        initEvent();
    }




    private void initEvent() {

    }

    private void initView() {
        setTitleText(getString(R.string.ble_search_activity_title));

        // Skip stops the scan so no result or timeout runnable fires later, then opens
        // MainActivity with connect_state set to false and closes this screen.
        setRightText(getString(R.string.guide_btn_skip), new ActionOnclickListener() {
            @Override
            public void onclick() {
                stopScan();
                Intent intent = new Intent(BleSearchAndConnectActivity.this, MainActivity.class);
                intent.putExtra("connect_state", false);
                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
            }
        });

        mAgainBtn.setSelected(true);
        mConnectAgainBtn.setSelected(true);
        mSearchAgainWhenSearching.setSelected(true);
        //设备适配器
        mAdapter = new CommonAdapter<WristBand>(this, devs, R.layout.ble_search_item_layout) {
            @Override
            public void convert(ViewHolder helper,  int position,final WristBand item) {
                final View view = helper.getConvertView();
                TextView devTv = view.findViewById(R.id.device_tv);
                TextView title = view.findViewById(R.id.sub_title);
                title.setText(R.string.connect);
                devTv.setText(item.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopScan();
                        connect(item);
                        controlUI(CONNECT_LOADING);
                    }
                });
            }

        };

        // mAdapter must be set before startScan runs, because startScan calls notifyDataSetChanged
        // on it.
        mSearchResultLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        controlUI(SEARCH_LOADING);
        startScan();
    }


    /**
     * Shows one of three panes: loading, result list or not-found. The loading pane serves
     * searching, connecting and connect-failed alike. It returns once the activity is destroyed,
     * since delayed runnables or broadcasts can still arrive, and any exception from views or
     * Glide is caught and printed.
     */
    public void controlUI(int whatState) {
        if(isDestroyed())
            return;
        try {
            switch (whatState) {
                case SEARCH_LOADING:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    mLoadingTv.setText(R.string.searching);
                    // The searching and connecting states both load the GIF animated, and both
                    // hide the retry button.
                    Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    setTitleText(getString(R.string.ble_search_activity_title));
                    mConnectAgainBtn.setVisibility(View.GONE);

                    break;
                case SEARCH_RESULT:
                    mLoadingRl.setVisibility(View.GONE);
                    mSearchCompleteLl.setVisibility(View.VISIBLE);
                    mNoSearchRl.setVisibility(View.GONE);
                    setTitleText(getString(R.string.ble_search_activity_title));
                    break;
                case SEARCH_FAILED:
                    mLoadingRl.setVisibility(View.GONE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.VISIBLE);
                    setTitleText(getString(R.string.ble_search_activity_title));
                    break;
                case CONNECT_LOADING:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    Glide.with(this).load(R.mipmap.loading2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    setTitleText(getString(R.string.device_connet_title));
                    mLoadingTv.setText(R.string.connecting);
                    mConnectAgainBtn.setVisibility(View.GONE);

                    break;
                case CONNECT_FAILED:
                    mLoadingRl.setVisibility(View.VISIBLE);
                    mSearchCompleteLl.setVisibility(View.GONE);
                    mNoSearchRl.setVisibility(View.GONE);
                    // asBitmap loads the same resource as a still image, so the spinner stops
                    // moving in the failed state.
                    Glide.with(this).load(R.mipmap.loading2).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mLoadingIv);
                    setTitleText(getString(R.string.device_connet_title));
                    mLoadingTv.setText(R.string.connect_failed);

                    // Only the failed state shows the retry button. SEARCH_RESULT and
                    // SEARCH_FAILED leave its visibility as it was.
                    mConnectAgainBtn.setVisibility(View.VISIBLE);
                    mConnectAgainBtn.setText(R.string.connect_again);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!BluetoothUtil.isSupportBT(this)) {
            Toast.makeText(this, R.string.no_support_for_bluetooth, Toast.LENGTH_SHORT).show();
        }
        //判断蓝牙是否开启（没开则开启蓝牙）
        if (!BluetoothUtil.isBLTOpen(this)) {
            Intent intent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);

            startActivityForResult(intent, REQUEST_BLUETOOTH);
        }
    }

    /**
     * stopScan runs first so the previous scan's timeout and result delay are removed, and
     * repeated retries never stack runnables. The device target is cleared after scanning starts,
     * and the scan timeout is armed last. The first device found cancels that timeout.
     */
    private void startScan(){
        stopScan();
        devs.clear();
        devCount = 0;
        mAdapter.notifyDataSetChanged();
        WristBandDevice.getInstance().startLeScan();
        WristBandDevice.getInstance().setLeDevice(null);
        mHandler.postDelayed(scanTimeOutRunnable, SCAN_TIME_OUT);
    }

    /**
     * Resetting devCount lets the first device of the next scan arm the result delay again.
     * connectTimeOutRunnable is not touched here.
     */
    private void stopScan(){
        devCount = 0;
        if (WristBandDevice.getInstance().isScanning()) {
            WristBandDevice.getInstance().stopLeScan();
        }
        mHandler.removeCallbacks(scanTimeOutRunnable);
        mHandler.removeCallbacks(delayShowScanResultRunnable);
    }

    /**
     * Saves the chosen device, then starts a connection. The name and address are written through
     * getUserConfig() and again through UserConfig.getInstance(), the second time after connect()
     * is called.
     */
    private void connect(WristBand dev){
        // Posted before stopScan; stopScan removes only the scan timeout and the result pane's delay,
        // so this one stays armed.
        mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
        stopScan();
        // The ticker is cleared only when a different address was stored. For example, stored A
        // and chosen B clears it, stored A and chosen A keeps it, and no stored address keeps it.
        if(UserConfig.getInstance().getDerviceAddress()!=null
                &&!UserConfig.getInstance().getDerviceAddress().equals(dev.getAddress())){
            V3_userConfig.getInstance(this).setTicker(null);
            V3_userConfig.getInstance(this).save(this);
        }
        LogUtil.d(TAG, "手动连接手环-" + dev.getName() + "--" + dev.getAddress()+"--"+dev.getPairCode()+"<-->"+dev.getRssi());

        getUserConfig().setDerviceName(dev.getName());
        // dev.getName() must be non-null, since equals is called on it. A change of sleep device
        // posts ViewRefresh(true, -1) on EventBus.
        if (!dev.getName().equals(getUserConfig().getSleepDevice())) {
            getUserConfig().setSleepDevice(dev.getName());
            EventBus.getDefault().post(new ViewRefresh(true, -1));
        }
        getUserConfig().setDerviceAddress(dev.getAddress());
        V3_userConfig.getInstance(this).setFm_mac(dev.getAddress());
        V3_userConfig.getInstance(this).save(this);
        getUserConfig().save();

        // Any current link is dropped before the target is swapped, so connect() acts on dev.
        if (WristBandDevice.getInstance().isConnected()) {
            WristBandDevice.getInstance().disconnect();
        }

        WristBandDevice.getInstance().setLeDevice(dev);
        WristBandDevice.getInstance().connect();
        UserConfig.getInstance().setDerviceName(dev.getName());
        UserConfig.getInstance().setDerviceAddress(dev.getAddress());
        UserConfig.getInstance().save();




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(getApplicationContext()).clearMemory();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchConnectReceiver);


        if (WristBandDevice.getInstance().isScanning()) {
            WristBandDevice.getInstance().stopLeScan();
        }

        mHandler.removeCallbacks(scanTimeOutRunnable);
        mHandler.removeCallbacks(delayShowScanResultRunnable);
        mHandler.removeCallbacks(connectTimeOutRunnable);

    }

    /**
     * Each override calls super first so BaseBleReceiver's own handling runs before this screen
     * reacts.
     */
    private BroadcastReceiver searchConnectReceiver = new BaseBleReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            // intent.getAction() must be non-null. A reconnect restarts the 20 s timeout from now;
            // removing before posting keeps only one timeout pending.
            if (intent.getAction().equals("com.zeroner_pro.sdk.ble.ACTION_RECONNECT")) {
                Log.e(TAG, "重连回调");
                LogUtil.writeBleUpData2SD("收到重连广播");
                mHandler.removeCallbacks(connectTimeOutRunnable);
                mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
                controlUI(CONNECT_LOADING);
            }

        }

        @Override
        protected void onWristBandFindNewAgreement(WristBand dev) {
            super.onWristBandFindNewAgreement(dev);
            mHandler.removeCallbacks(scanTimeOutRunnable);
            devCount++;
            //三秒后  才显示扫描结果页面,
            if (devCount == 1) {
                mHandler.postDelayed(delayShowScanResultRunnable, 3000);
            }

            if (!devs.contains(dev)) {
                devs.add(dev);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCharacteristicWriteData() {
            KLog.e(TAG,"onCharacteristicWriteData");
            super.onCharacteristicWriteData();
            mHandler.removeCallbacks(connectTimeOutRunnable);
            UI.startMain(BleSearchAndConnectActivity.this);
            BleSearchAndConnectActivity.this.finish();
        }

        @Override
        protected void connectStatue(boolean isConnect) {
            KLog.e(TAG,"connectStatue--"+isConnect);
            super.connectStatue(isConnect);
            if(!isConnect) {
                controlUI(CONNECT_FAILED);
                mHandler.removeCallbacks(connectTimeOutRunnable);
            }
        }
    };


    private Runnable scanTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            controlUI(SEARCH_FAILED);
        }
    };

    private Runnable connectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            controlUI(CONNECT_FAILED);
        }
    };

    private Runnable delayShowScanResultRunnable = new Runnable() {
        @Override
        public void run() {
            controlUI(SEARCH_RESULT);
        }
    };


    @OnClick(R.id.again_btn)
    public void searchAgain() {
        startScan();
        controlUI(SEARCH_LOADING);
    }

        @OnClick(R.id.connect_again_btn)
        public void connectAgain() {
            controlUI(CONNECT_LOADING);
            WristBandDevice.getInstance().setLeDevice(new WristBand(UserConfig.getInstance().getDerviceName(), UserConfig.getInstance().getDerviceAddress()));
            WristBandDevice.getInstance().connect();
            mHandler.postDelayed(connectTimeOutRunnable, CONNECT_TIME_OUT);
        }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                com.galnelor.zeroner_pro.widgets.Toast.makeText(this, getResources().getString(R.string.into_the_background), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent("com.galnelor.zeroner_pro_pro.OUT_BLE_SEARCHANDCNT_ACT");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }



    /**
     * Restarts the scan from within the searching state, like searchAgain.
     */
    @OnClick(R.id.search_again_when_searching)
    public void onClick() {
        startScan();
        controlUI(SEARCH_LOADING);
    }
}
