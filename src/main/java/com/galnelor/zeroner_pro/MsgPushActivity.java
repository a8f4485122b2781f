/*
 * Binds three switches to the settings for pushing phone messages to the band. While this app
 * lacks notification access, it also shows a row that opens the system notification-access page.
 * The call and SMS switches update both an in-memory flag on ZeronerApplication and a stored
 * preference. The app switch only writes its preference. Each preference stores the inverse of its
 * switch as an "off" flag.
 */
package com.galnelor.zeroner_pro;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.common.SmsService;
import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.receiver.NotificationMonitor;
import com.galnelor.zeroner_pro.util.PrefUtil;
import com.galnelor.zeroner_pro.widgets.SwitchItme;

/**
 * Which of the phone's messages go to the band: calls, SMS and other apps' notifications. Calls
 * and apps need the notification access this screen links to.
 */
public class MsgPushActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_push);
        setLeftBackTo();
        setTitleText(R.string.msg_push_title);
        SwitchItme call = findViewById(R.id.push_call);
        call.setOn(ZeronerApplication.phoneAlert);
        call.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                ZeronerApplication.phoneAlert = isOn;
                // The static flag takes effect at once in the running process; the saved value is
                // its negation, so true means calls are not pushed.
                PrefUtil.save(MsgPushActivity.this, SmsService.PREF_CALL_OFF, !isOn);
            }
        });
        SwitchItme sms = findViewById(R.id.push_sms);
        sms.setOn(ZeronerApplication.smsAlert);
        sms.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                ZeronerApplication.smsAlert = isOn;
                PrefUtil.save(MsgPushActivity.this, SmsService.PREF_SMS_OFF, !isOn);
            }
        });
        SwitchItme app = findViewById(R.id.push_app);
        // Unlike calls and SMS, app notifications have no in-memory flag, so the stored off flag
        // is the only source and is read back negated.
        app.setOn(!PrefUtil.getBoolean(this, NotificationMonitor.PREF_APP_OFF));
        app.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                PrefUtil.save(MsgPushActivity.this, NotificationMonitor.PREF_APP_OFF, !isOn);
            }
        });
        View access = findViewById(R.id.push_access);
        // Visibility is decided once, in onCreate, from whether this package is among the enabled
        // notification listeners.
        access.setVisibility(NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())
                ? View.GONE : View.VISIBLE);
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
    }
}
