/*
 * Registers a content observer on the SMS inbox. Each change reads the newest inbox row, skips it
 * if its id matches the last one pushed, and otherwise queues the sender address for the band
 * through MessageTask. The alert flags live in ZeronerApplication and are loaded from preferences
 * that store off switches, so they are negated.
 */
package com.galnelor.zeroner_pro.common;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.PrefUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.MessageTask;

/**
 * Watches the SMS inbox and pushes the sender of each new message to the band while SMS alerts
 * are on. On start it restores the SMS and call alert switches the user set.
 */
public class SmsService extends Service {
    /** Message type the band shows as an SMS. */
    public static final int TYPE_SMS = 2;
    public static final String PREF_SMS_OFF = "push_off_sms";
    public static final String PREF_CALL_OFF = "push_off_call";
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * Id of the last message pushed; one new SMS can fire onChange more than once, and this check
     * keeps the band from getting it twice.
     */
    private String lastId = "";

    /**
     * The main-looper handler makes onChange run on the main thread.
     */
    private final ContentObserver smsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            SmsInfo sms = readNewest();
            if (sms != null && !sms._id.equals(lastId)) {
                lastId = sms._id;
                pushToBand(sms);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ZeronerApplication.smsAlert = !PrefUtil.getBoolean(this, PREF_SMS_OFF);
        ZeronerApplication.phoneAlert = !PrefUtil.getBoolean(this, PREF_CALL_OFF);
        try {
            // true also reports changes to URIs under the inbox, such as a single message's row.
            getContentResolver().registerContentObserver(INBOX, true, smsObserver);
        } catch (SecurityException e) {
            // Without SMS permission the service keeps running, but no observer is registered.
            LogUtil.msgPushLog("no SMS permission", "SmsService");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    private SmsInfo readNewest() {
        try (Cursor cursor = getContentResolver().query(INBOX,
                new String[]{"_id", "thread_id", "address", "body", "read", "date", "person"}, null, null, "date DESC")) {
            // Rows are sorted by date descending, so the first row is the newest; a null cursor or
            // an empty inbox gives null.
            if (cursor == null || !cursor.moveToFirst()) return null;
            SmsInfo sms = new SmsInfo();
            sms._id = cursor.getString(0);
            sms.thread_id = cursor.getString(1);
            sms.smsAddress = cursor.getString(2);
            sms.smsBody = cursor.getString(3);
            sms.read = cursor.getString(4);
            sms.date = cursor.getString(5);
            sms.person = cursor.getString(6);
            return sms;
        } catch (RuntimeException e) {
            return null;
        }
    }

    void pushToBand(SmsInfo sms) {
        LogUtil.msgPushLog(sms.toString(), "SmsService");
        // The message is logged either way; the counter and the band message happen only while SMS
        // alerts are on.
        if (ZeronerApplication.smsAlert) {
            ZeronerApplication.sms_msg_num++;
            MessageTask.getInstance(this).addMessage(TYPE_SMS, sms.smsAddress);
        }
    }
}
