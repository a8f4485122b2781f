package com.galnelor.zeroner_pro.receiver;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.PrefUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.MessageTask;

/**
 * Pushes the phone's notifications to the band: incoming calls while call alerts are on, other
 * apps' notifications while app alerts are on.
 */
public class NotificationMonitor extends NotificationListenerService {
    /** Message types the band shows as a call and as an app notification. */
    public static final int TYPE_CALL = 1;
    public static final int TYPE_APP = 4;
    public static final String PREF_APP_OFF = "push_off_app";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (getPackageName().equals(sbn.getPackageName())) return;
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        String text = TextUtils.isEmpty(title) ? sbn.getPackageName() : title.toString();
        LogUtil.msgPushLog(sbn.getPackageName() + ": " + text, "NotificationMonitor");
        if (Notification.CATEGORY_CALL.equals(notification.category)) {
            if (ZeronerApplication.phoneAlert) MessageTask.getInstance(this).addMessage(TYPE_CALL, text);
        } else if (!PrefUtil.getBoolean(this, PREF_APP_OFF)) {
            MessageTask.getInstance(this).addMessage(TYPE_APP, text);
        }
    }
}
