/*
 * Shows the sedentary settings kept in UserConfig and lets each control change them. Every change
 * runs saveAndWrite, which saves UserConfig, queues a frame through
 * NewAgreementBackgroundThreadManager and redraws. A local BleService receiver stays registered
 * from onCreate to onDestroy. It redraws whenever a sedentary frame arrives from the band, such as
 * the reply to the read queued in onCreate.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.view.SelectinfoView;
import com.galnelor.zeroner_pro.widgets.SwitchItme;
import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;

import java.util.ArrayList;

/**
 * The sedentary reminder: on or off, the hours it watches and how long sitting counts. The band's
 * setting is read when the screen opens (frame 0x18); a change is saved and written back as a
 * 0x18 frame carrying on, start hour, end hour and minutes.
 */
public class SendentaryAcitvity2 extends BaseActivity2 {
    private SwitchItme onSwitch;
    private SelectinfoView window;
    private SelectinfoView interval;

    /**
     * Redraws only for frames whose type is HEADER_SEDENTARY; other band data is ignored.
     */
    private final BroadcastReceiver receiver = new BaseBleReceiver() {
        @Override
        protected void dataFromWristband(int type, byte[] values) {
            if (type == ProcessDataImpl.HEADER_SEDENTARY) show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary);
        setLeftBackTo();
        setTitleText(R.string.sedentary_title);
        onSwitch = findViewById(R.id.sedentary_switch);
        window = findViewById(R.id.sedentary_window);
        interval = findViewById(R.id.sedentary_interval);
        onSwitch.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isOn) {
                // The new on state is set first, so saveAndWrite sends it together with the
                // current window and interval.
                UserConfig.getInstance().setSedentaryOn(isOn);
                saveAndWrite();
            }
        });
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editWindow();
            }
        });
        interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInterval();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, BleService.getIntentFilter());
        // Queues a read of the band's setting; the stored values are shown at once and the screen
        // redraws if a reply arrives.
        NewAgreementBackgroundThreadManager.getInstance().addWriteData(this, WristBandDevice.getInstance().readSedentaryReminder());
        show();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void show() {
        UserConfig c = UserConfig.getInstance();
        // Refreshes all three controls from UserConfig: the window as start and end hour, the
        // interval in minutes.
        onSwitch.setOn(c.isSedentaryOn());
        window.setMessageText(getString(R.string.hour_range, c.getSedentaryStart(), c.getSedentaryEnd()));
        interval.setMessageText(getString(R.string.minutes, c.getSedentaryInterval()));
    }

    private void saveAndWrite() {
        UserConfig c = UserConfig.getInstance();
        // UserConfig is saved before the frame is queued, so the local setting keeps the change
        // whatever happens to the band write.
        c.save();
        ArrayList<Byte> payload = new ArrayList<>();
        // The payload is four bytes in this order: on flag (1 or 0), start hour, end hour,
        // interval minutes. Each value fits a signed byte, since hours are at most 24 and the
        // interval at most 120.
        payload.add((byte) (c.isSedentaryOn() ? 1 : 0));
        payload.add((byte) c.getSedentaryStart());
        payload.add((byte) c.getSedentaryEnd());
        payload.add((byte) c.getSedentaryInterval());
        NewAgreementBackgroundThreadManager.getInstance().addWriteData(this,
                ProcessDataImpl.writeWristBandDataByte(true, (byte) ProcessDataImpl.HEADER_SEDENTARY, payload));
        show();
    }

    private static NumberPicker picker(android.content.Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private void editWindow() {
        // Start hours run from 0 to 23 and end hours from 1 to 24, so every start has a later end
        // to choose.
        final NumberPicker start = picker(this, 0, 23, UserConfig.getInstance().getSedentaryStart());
        final NumberPicker end = picker(this, 1, 24, UserConfig.getInstance().getSedentaryEnd());
        LinearLayout pickers = new LinearLayout(this);
        pickers.addView(start);
        pickers.addView(end);
        new AlertDialog.Builder(this).setView(pickers).setPositiveButton(R.string.common_cormfir, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A window whose start is not before its end, such as 9 to 9 or 18 to 8, is
                // dropped without saving.
                if (start.getValue() >= end.getValue()) return;
                UserConfig.getInstance().setSedentaryStart(start.getValue());
                UserConfig.getInstance().setSedentaryEnd(end.getValue());
                saveAndWrite();
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    private void editInterval() {
        // The picker counts 15-minute steps from 1 to 8, shown as 15 to 120. A stored 45 opens on
        // step 3, and the chosen step is multiplied by 15 when saved.
        final NumberPicker minutes = picker(this, 1, 8, UserConfig.getInstance().getSedentaryInterval() / 15);
        minutes.setDisplayedValues(new String[]{"15", "30", "45", "60", "75", "90", "105", "120"});
        new AlertDialog.Builder(this).setView(minutes).setPositiveButton(R.string.common_cormfir, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserConfig.getInstance().setSedentaryInterval(minutes.getValue() * 15);
                saveAndWrite();
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }
}
