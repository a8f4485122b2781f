/*
 * Edits how the band vibrates for six kinds of alert, each with a mode and a count stored in
 * UserConfig. An index from 0 to 5 ties together a row view in ROWS, a case in get and a case in
 * set. On create, each row shows its current mode name and count, and a tap opens a dialog with a
 * mode picker and a count picker. Confirming stores both values, saves the config, redraws that
 * row and then writes the shake settings to the band. Cancelling changes nothing.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.view.SelectinfoView;

/**
 * How the band vibrates for calls, alarms, schedules, SMS, sedentary and heart-rate alerts: a
 * pattern and a number of times each. A change is saved and written to the band.
 */
public class VibrationSettingActivity extends BaseActivity2 {
    /**
     * The order must match the cases in get and set: index 0 is phone and index 5 is heart, which
     * those switches reach through default. A new row needs its own case placed before default.
     */
    private static final int[] ROWS = {R.id.vibration_phone, R.id.vibration_clock, R.id.vibration_schedule,
            R.id.vibration_sms, R.id.vibration_sedentary, R.id.vibration_heart};
    /**
     * Display names from vibration_modes. A stored mode is used as an index into this array, so it
     * must lie between 0 and length - 1, or showRow throws.
     */
    private String[] modes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibration);
        setLeftBackTo();
        setTitleText(R.string.vibration_title);
        modes = getArray(R.array.vibration_modes);
        for (int i = 0; i < ROWS.length; i++) {
            // A final copy of the index, so each row's listener edits its own row.
            final int row = i;
            showRow(row);
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(row);
                }
            });
        }
    }

    /** The row's mode and count: [mode, count]. */
    private static int[] get(int row) {
        // Returns a new two-element array each time, so callers can read it freely. Any row above
        // 4 falls through to the heart settings.
        UserConfig c = UserConfig.getInstance();
        switch (row) {
            case 0: return new int[]{c.getPhoneShakeMode(), c.getPhoneShakeNum()};
            case 1: return new int[]{c.getClockShakeMode(), c.getClockShakeNum()};
            case 2: return new int[]{c.getScheduleShakeMode(), c.getScheduleShakeNum()};
            case 3: return new int[]{c.getSmsShakeMode(), c.getSmsShakeNum()};
            case 4: return new int[]{c.getSedentaryShakeMode(), c.getSedentaryShakeNum()};
            default: return new int[]{c.getHeartGuideShakeMode(), c.getHeartGuideShakeNum()};
        }
    }

    private static void set(int row, int mode, int count) {
        UserConfig c = UserConfig.getInstance();
        switch (row) {
            case 0: c.setPhoneShakeMode(mode); c.setPhoneShakeNum(count); break;
            case 1: c.setClockShakeMode(mode); c.setClockShakeNum(count); break;
            case 2: c.setScheduleShakeMode(mode); c.setScheduleShakeNum(count); break;
            case 3: c.setSmsShakeMode(mode); c.setSmsShakeNum(count); break;
            case 4: c.setSedentaryShakeMode(mode); c.setSedentaryShakeNum(count); break;
            default: c.setHeartGuideShakeMode(mode); c.setHeartGuideShakeNum(count); break;
        }
        // Saved once, after both the mode and the count have been set.
        c.save();
    }

    private void showRow(int row) {
        int[] value = get(row);
        ((SelectinfoView) findViewById(ROWS[row])).setMessageText(getString(R.string.vibration_value, modes[value[0]], value[1]));
    }

    private void edit(final int row) {
        int[] value = get(row);
        final NumberPicker mode = new NumberPicker(this);
        mode.setMinValue(0);
        // The range 0 to length - 1 has exactly modes.length values, which setDisplayedValues
        // requires.
        mode.setMaxValue(modes.length - 1);
        mode.setDisplayedValues(modes);
        mode.setValue(value[0]);
        final NumberPicker count = new NumberPicker(this);
        // The count can be chosen from 1 to 10.
        count.setMinValue(1);
        count.setMaxValue(10);
        count.setValue(value[1]);
        LinearLayout pickers = new LinearLayout(this);
        pickers.addView(mode);
        pickers.addView(count);
        new AlertDialog.Builder(this).setView(pickers)
                .setPositiveButton(R.string.common_cormfir, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        set(row, mode.getValue(), count.getValue());
                        showRow(row);
                        // The band is written only after the config is saved and the row redrawn.
                        BluetoothUtil.writeShakeModeToWrist(VibrationSettingActivity.this);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
