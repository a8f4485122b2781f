package com.galnelor.zeroner_pro.moldel;

import android.os.Handler;
import android.os.Looper;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.eventbus.SyncDataEvent;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Syncs the band's stored data, after asking its sync info (0x08, whether it reports progress):
 * today's totals (0x29), sleep (0x28), sport sessions (0x2A), sport heart rate (0x51) and hourly
 * heart rate (0x53). Each part ends with the band's end-of-data frame; progress is the share of
 * parts ended, and every change posts a SyncDataEvent. A sync the band leaves unfinished for
 * SYNC_TIMEOUT_MS is stopped.
 */
public class SyncData {
    public static final int[] PARTS = {0x29, 0x28, 0x2A, 0x51, 0x53};
    private static final long SYNC_TIMEOUT_MS = 30000;
    private static SyncData instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> ended = new HashSet<>();
    private boolean syncing;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            LogUtil.syncDataLog("sync timed out", "SyncData");
            stopSyncDataAll();
        }
    };

    public static synchronized SyncData getInstance() {
        if (instance == null) {
            instance = new SyncData();
        }
        return instance;
    }

    public synchronized boolean isSyncDataInfo() {
        return syncing;
    }

    public synchronized float getProgress() {
        return ended.size() * 100f / PARTS.length;
    }

    /** Asks a connected band for all its data. */
    public void syncDataInfo() {
        if (!WristBandDevice.isConnected()) return;
        synchronized (this) {
            syncing = true;
            ended.clear();
        }
        WristBandDevice band = WristBandDevice.getInstance();
        NewAgreementBackgroundThreadManager queue = NewAgreementBackgroundThreadManager.getInstance();
        queue.addWriteData(ZeronerApplication.context(), band.readSportSyncInfo());
        queue.addWriteData(ZeronerApplication.context(), band.writeWristDialy());
        queue.addWriteData(ZeronerApplication.context(), band.readDialyData());
        queue.addWriteData(ZeronerApplication.context(), band.syncHeartRateData(0));
        queue.addWriteData(ZeronerApplication.context(), band.syncHeartRateHoursData(0));
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SYNC_TIMEOUT_MS);
        EventBus.getDefault().post(new SyncDataEvent(false));
    }

    /** The band has sent all its data of one part. */
    public void partEnded(int part) {
        boolean done;
        synchronized (this) {
            if (!syncing || !ended.add(part)) return;
            done = ended.size() == PARTS.length;
            syncing = !done;
        }
        if (done) handler.removeCallbacks(timeout);
        EventBus.getDefault().post(new SyncDataEvent(false));
    }

    public void stopSyncDataAll() {
        synchronized (this) {
            if (!syncing) return;
            syncing = false;
            ended.clear();
        }
        handler.removeCallbacks(timeout);
        EventBus.getDefault().post(new SyncDataEvent(true));
    }
}
