package com.galnelor.zeroner_pro.heart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.MessageTask;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

/**
 * The app's alarms: hourly it asks a connected band for its hourly heart-rate data; a schedule
 * alarm (EXTRA_SCHEDULE) sends the reminder's title to the band.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA_SCHEDULE = "schedule_title";
    /** Message type the band shows as a schedule reminder. */
    public static final int TYPE_SCHEDULE = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_SCHEDULE)) {
            MessageTask.getInstance(context).addMessage(TYPE_SCHEDULE, intent.getStringExtra(EXTRA_SCHEDULE));
        } else if (WristBandDevice.isConnected()) {
            NewAgreementBackgroundThreadManager.getInstance().addWriteData(context,
                    WristBandDevice.getInstance().syncHeartRateHoursData(0));
        }
    }

    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, MyAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, pending);
    }
}
