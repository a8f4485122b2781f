/*
 * Sets up process-wide state once per process start and exposes it through static fields and
 * accessors. onCreate first stores the application, its context and its resources in statics, so
 * later steps and other classes can reach them. It then sets up crash reporting, the database,
 * typefaces, the image loader, a storage directory, schedule data, the wristband BLE stack with
 * its broadcast receiver, lifecycle tracking, an alarm and an SMS service, in that order. The many
 * public static fields carry no synchronization and act as shared mutable globals that any class
 * can read or write. keepScreenOn pairs acquiring and releasing one screen wake lock kept in an
 * instance field.
 */
package com.galnelor.zeroner_pro.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.heart.MyAlarmReceiver;
import com.galnelor.zeroner_pro.manager.ScheduleManager;
import com.galnelor.zeroner_pro.receiver.BluetoothDataParseReceiver;
import com.galnelor.zeroner_pro.util.Constants;
import com.galnelor.zeroner_pro.util.MyLifecycleHandler;
import com.instabug.library.Instabug;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.pelmenex.android_pelmenex_ble.bluetooth2.IBle;
import com.library.KLog;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

import org.litepal.LitePalApplication;

public class ZeronerApplication extends LitePalApplication {
    /**
     * Set in onCreate and returned by getInstance, so it is null for any caller that runs before
     * onCreate.
     */
    private static ZeronerApplication appContext;
    public static Typeface unifont;// 字体
    public static Typeface newfont;
    public static Typeface weightFont;
    public static Typeface newWeightFont;
    public static Typeface dincond_bold_font;
    public static MediaPlayer mPlayer;


    PowerManager.WakeLock wakeLock = null;
    private ScreenManager screenManager;
    /**
     * _context and _resource are filled at the start of onCreate; context() and resources() return
     * null before that.
     */
    static Context _context;
    static Resources _resource;
    private WeakReference<Context> mApp;

    public static AudioManager aManager;

    public static boolean flag = true, phoneAlert = true, smsAlert = true, newAPI = true;
    public static int ALERT_FLAG = 0, ALERT_FLAG_FIRST = 0, BLUETOOTH_VERSION = 10,
            SENDARY_FLAG = 0;
    public static boolean firstFlat = true;
    public static int smsFlag = 0;
    public static boolean pelmenexLib = false;
    public static int iwownlibindex = 2;


    public static int sportType = 1;
    public static boolean exitFlag = false;
    public static boolean isRunVoiceServer = true;

    public static String deviceMode = "";
    public static String deviceAddrDefault = "null";
    /**
     * Starts as the four-letter text "null" taken from deviceAddrDefault, not a null reference, so
     * a null check will not detect an unset address.
     */
    public static String deviceAddr = deviceAddrDefault;
    public static boolean isRunScheduleActivity = false;
    public static boolean isBackground = true;

    public static String updateDevMac = null;
    public static boolean isUpgradeErrorOccur = false;
    //目前正在升级到固件版本
    public static String upgrade_fw_version = "";

    public static int upgradePercent = 0;
    public static int sms_msg_num = 0;

    private MyLifecycleHandler mMyLifecycleHandler;


    private IBle mBle;
    private BleService mService;
    /** 生命周期状态监听器 */
    public MyLifecycleHandler getMyLifecycleHandler() {
        return mMyLifecycleHandler;
    }

    public static Instabug instabug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before everything else so code called later in this method, such as
        // ScheduleManager.initData and the crash report setup, can already reach the instance.
        appContext = this;
        _context = getApplicationContext();
        _resource = ZeronerApplication._context.getResources();

        Stetho.initializeWithDefaults(this);//初始化

        // 设置该CrashHandler为程序的默认处理器
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // 初始化屏幕管理器
        screenManager = ScreenManager.getScreenManager();

        // 初始化litepal
        LitePalApplication.initialize(this);


        // Typeface.createFromAsset throws a RuntimeException when the asset is missing, which
        // would stop the application from starting.
        unifont = Typeface.createFromAsset(getApplicationContext().getAssets(), "chinese.TTF");
        newfont = Typeface.createFromAsset(getApplicationContext().getAssets(), "tt0246m_2.ttf");
        weightFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "AGENCYR.ttf");
        newWeightFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "digital_7mono.ttf");
        dincond_bold_font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "DINCOND-BOLD.ttf");

        // MediaPlayer.create returns null when it cannot prepare the resource, so readers of
        // mPlayer can get null.
        mPlayer = MediaPlayer.create(this, R.raw.song);

        mApp = new WeakReference<Context>(appContext);

        aManager = (AudioManager)mApp.get().getSystemService(Context.AUDIO_SERVICE);

        // 初始化图片加载配置, 将程序的配置信息告知ImageLoader中
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(1080, 1920) // 设置图片在缓存时候的最大长宽，超过这个长宽就压缩
                // 设置图片下载和解析的线程池大小
                .threadPoolSize(3)
                // 设置线程的优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 不允许缓存同一个图片的多个尺寸
                .denyCacheImageMultipleSizesInMemory()
                // 设置缓存图片的策略
                .memoryCache(
                        new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                // 设置总共占用内存的大小
                .memoryCacheSize(2 * 1024 * 1024)
                // 设置队列类型
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 设置默认的显示配置
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                // 自定义Imagedownloader
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30000))
                // 开启调试日志
                .writeDebugLogs().build();
        // The configuration limits the memory cache to 2 * 1024 * 1024 = 2,097,152 bytes and sets
        // a 5 * 1000 = 5000 ms connect timeout and a 30000 ms read timeout. With LIFO, the newest
        // request is served first. This init has to run before any ImageLoader display call.
        ImageLoader.getInstance().init(config);
        //Bugly注册
        // Crash reports go to this machine's server, as every other address does (Constants.SERVER).
        CrashReport.setServerUrl(Constants.SERVER + "bugly");
        // setServerUrl is called first so the custom URL is already in place when reporting
        // starts.
        CrashReport.initCrashReport(ZeronerApplication.appContext, "YOUR_BUGLY_APP_ID", false);//第三个参数表示是否为调试模式

        // The directory is created only when the save location exists and the directory is absent,
        // so a second start does nothing here.
        if (FileUtils.checkSaveLocationExists()) {
            if (!FileUtils.checkFileExists("Zeroner")) {
                FileUtils.createDirectory("Zeroner");
            }
        }

        ScheduleManager.initData(appContext);

        // 日志系统整体控制，开关设置为false即可 关闭日志模块
        KLog.init(true);

        // 蓝牙服务初始化
        WristBandDevice.getInstance(this);
        // The filter holds BleService's actions plus the connect-timeout action. It is registered
        // on LocalBroadcastManager, so only broadcasts sent in-process through
        // LocalBroadcastManager reach BluetoothDataParseReceiver.
        IntentFilter intentFilter =BleService.getIntentFilter();
        //连接超时
        intentFilter.addAction("com.zeroner.sdk.ble.ACTION_CONNECT_TIMEOUT");
        //注册传给BluetoothDataParseReceiver。
        LocalBroadcastManager.getInstance(this).registerReceiver(
                new BluetoothDataParseReceiver(this),intentFilter);

        // 注册生命周期状态监听器
        mMyLifecycleHandler = new MyLifecycleHandler();
        // Until this runs, getMyLifecycleHandler returns null.
        registerActivityLifecycleCallbacks(mMyLifecycleHandler);

        // 设置定时闹钟
        final MyAlarmReceiver alarm = new MyAlarmReceiver();
        // Runs on every process start, so each start calls setAlarm again.
        alarm.setAlarm(this);
        // 启动SmsService
        final Intent firstIntent = new Intent(this,
                SmsService.class);
        // Starts SmsService each time the process starts, right after the alarm is set.
        this.startService(firstIntent);

    }
        /**
         * Returns appContext, which is null until onCreate has run.
         */
        public static ZeronerApplication getInstance(){
        return appContext;
        }

        // get 和 set方法, 为了方便其他类获取屏幕链表, 没有做同步处理, 注意使用
        public void setScreenManager(ScreenManager screenManager) {
        this.screenManager = screenManager;
        }


        public ScreenManager getScreenManager() {
        return screenManager;
        }

        /**
         * Returns true only when an active network exists and is connected or connecting. For
         * example, with no active network, getActiveNetworkInfo gives null and the result is
         * false.
         */
        public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
        }

        /**
         * Locks on the class. The cast only succeeds if the stored application context is this
         * ZeronerApplication instance.
         */
        public static synchronized ZeronerApplication context() {
        return (ZeronerApplication) ZeronerApplication._context;
        }

        public static Resources resources() {
        return ZeronerApplication._resource;
        }

        /**
         * Returns false when the system lacks the BLE feature. Otherwise it returns true only if
         * an adapter exists, so BLE support with a null adapter still gives false.
         */
        public boolean isSupportedBluetooth(Context context) {
                // 判断系统API
                BluetoothManager manager = (BluetoothManager) context
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter adapter = manager.getAdapter();
                // 判断硬件支持
                return !context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE) ? false : adapter != null;
        }

        /**
         * Same checks as isSupportedBluetooth, plus the adapter must be switched on. For example,
         * BLE supported with the adapter off gives false.
         */
        public boolean isEnabledBluetooth(Context context) {
                // 判断系统API
                BluetoothManager manager = (BluetoothManager) context
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter adapter = manager.getAdapter();
                // 判断蓝牙是否打开
                return !context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE) ? false
                        : (adapter == null ? false : adapter.isEnabled());
        }

        @Override
        protected void attachBaseContext(Context base) {
                super.attachBaseContext(base);
                // attachBaseContext runs before onCreate, so the secondary dex files are loaded
                // before onCreate touches any class in them.
                MultiDex.install(this);
        }

        public IBle getIBle() {
                // onCreate first calls getInstance(this) with a context; this no-argument form
                // reads the BLE handle from that device object.
                return WristBandDevice.getInstance().getmBle();
        }
        private String TAG = getClass().getSimpleName();




        /**
         * A plain flag with a getter and setter and no synchronization.
         */
        private boolean isUpdateComplete = false;
        public boolean isUpdateComplete() {
                return isUpdateComplete;
        }

        public void setIsUpdateComplete(boolean isUpdateComplete) {
                this.isUpdateComplete = isUpdateComplete;
        }
        /**
         * Written by keepScreenOn(true) to record the screen state at the time the lock was
         * created.
         */
        public boolean isScreenOnToAcquire = false;

        public boolean upFinshButBack = false;
        /**
         * 保持屏幕常亮或释放屏幕唤醒锁
         * @param on true 获取唤醒锁, false 释放唤醒锁
         */
        public void keepScreenOn(boolean on) {
                if (on) {
                        // A lock still held is kept, along with the screen state sampled for it.
                        if (wakeLock != null && wakeLock.isHeld()) return;
                        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        // ACQUIRE_CAUSES_WAKEUP turns the screen on if it is off, and SCREEN_DIM
                        // keeps it at least dim. A true call with no lock held builds a new one
                        // into the field.
                        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "==KeepScreenOn==");
                        // A false value means the screen was off, so ACQUIRE_CAUSES_WAKEUP is what
                        // turns it on when the lock is acquired.
                        if (pm.isScreenOn()) {
                                isScreenOnToAcquire = true;
                        } else {
                                isScreenOnToAcquire = false;
                        }
                        Log.e("isScreenOn", pm.isScreenOn() + "");
                        // Acquired without a timeout, so the lock stays held until
                        // keepScreenOn(false) releases it.
                        wakeLock.acquire();
                } else {
                        if (wakeLock != null) {
                                Log.e("isRelease", "release");
                                // The isHeld check and the release happen under the class lock,
                                // and any exception thrown by release is ignored.
                                synchronized (ZeronerApplication.class) {
                                        if (wakeLock.isHeld()) {
                                                try {
                                                        wakeLock.release();
                                                } catch (Exception e) {
                                                }
                                        }
                                }
                                // Cleared even when release threw, so the next keepScreenOn(true)
                                // builds a fresh lock.
                                wakeLock = null;
                        }
                }
        }
}
