/*
 * Registers a receiver for time, zone and date changes in onCreate and unregisters it in
 * onDestroy. Each of these events, and the service start itself, calls writeTime. writeTime queues
 * the band's date command on NewAgreementBackgroundThreadManager when a band is connected.
 */
package com.galnelor.zeroner_pro.common;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

/**
 * Keeps the band's clock with the phone's: the time is written when the service starts and
 * whenever the phone's time, date or zone changes.
 */
public class TimeService extends Service {
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            writeTime();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, filter);
        writeTime();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service runs only when it is started.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    private void writeTime() {
        // With no band connected the update is dropped; the next service start or time event
        // writes the clock again.
        if (WristBandDevice.isConnected()) {
            NewAgreementBackgroundThreadManager.getInstance().addWriteData(this,
                    WristBandDevice.getInstance().writeWristBandDateNew());
        }
    }
}
