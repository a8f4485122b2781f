/*
 * Prefills a step and weight form from UserConfig. On save it parses both fields, converts the
 * weight to kilograms and sends both values with the user's uid through APIFactory.updateGoal.
 * Only a response code of 0 goes further: the goal is written to UserConfig and to the user's
 * TB_UserProfile row, posted on EventBus and followed by onGoalSaved. Any other code shows a toast
 * and leaves the form open.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventBusMyMsg;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.widgets.Toast;

import de.greenrobot.event.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Sets the daily step goal and the target weight (in kg, or lbs when the "is_kg" extra is false)
 * and sends them to the server. A saved goal is stored, posted as EventBusMyMsg, and the main
 * screen opens.
 */
public class GoalSettingActivity extends BaseActivity2 {
    private EditText stepEdt;
    private EditText weightEdt;
    private boolean isKg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_setting);
        setTitleText(R.string.goal_title);
        // Without the extra, kilograms are chosen for every profile unit except 2.
        isKg = getIntent().getBooleanExtra("is_kg", UserConfig.getInstance().getProfileUnit() != 2);
        stepEdt = findViewById(R.id.goal_step_edt);
        weightEdt = findViewById(R.id.goal_weight_edt);
        ((TextView) findViewById(R.id.goal_weight_unit)).setText(isKg ? R.string.unit_kg : R.string.unit_lbs);
        String step = UserConfig.getInstance().getTaget_step();
        // An empty stored goal shows 10000 steps.
        stepEdt.setText(TextUtils.isEmpty(step) ? "10000" : step);
        float kg = UserConfig.getInstance().getTargetWeight2();
        // The stored target is in kilograms; a value of 0 or less leaves the field empty, and in
        // lbs mode it is converted for display.
        if (kg > 0) weightEdt.setText(isKg ? String.valueOf(kg) : String.valueOf(Utils.kgToLbs(kg)));
        findViewById(R.id.goal_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final int step;
        final float weight;
        try {
            // An empty or non-numeric field, such as "12k", stops the save with a toast before
            // anything is sent.
            step = Integer.parseInt(stepEdt.getText().toString().trim());
            weight = Float.parseFloat(weightEdt.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.goal_invalid, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Pounds become kilograms rounded to one decimal: 150 / 2.2046226 = 68.04, times 10 rounds
        // to 680, giving 68.0 kg.
        final float kg = isKg ? weight : Math.round(weight / 2.2046226f * 10) / 10f;
        GoalSend send = new GoalSend();
        send.setUid(UserConfig.getInstance().getNewUID());
        send.setTarget_step(step);
        send.setTarget_weight(kg);
        APIFactory.getInstance().updateGoal(send).enqueue(new RetCodeCallback<RetCode>() {
            @Override
            public void onResult(int code, RetCode body) {
                if (code != 0) {
                    Toast.makeText(GoalSettingActivity.this, getString(R.string.unkown_error, "" + code), android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // Local state changes only after the server accepts the goal, so a rejected
                // request keeps the old goal.
                UserConfig.getInstance().setTaget_step(String.valueOf(step));
                UserConfig.getInstance().setTargetWeight2(kg);
                UserConfig.getInstance().save();
                ContentValues values = new ContentValues();
                values.put("target_step", step);
                values.put("target_weight", kg);
                // Updates every profile row with this uid; no row is added if none exists.
                DataSupport.updateAll(TB_UserProfile.class, values, "uid=?", "" + UserConfig.getInstance().getNewUID());
                // The posted weight follows the profile's unit (lbs for unit 2), which can differ
                // from the unit this screen was opened with.
                String shown = UserConfig.getInstance().getProfileUnit() == 2 ? "" + Utils.kgToLbs(kg) : String.valueOf(kg);
                EventBus.getDefault().post(new EventBusMyMsg(String.valueOf(step), shown));
                onGoalSaved();
            }
        });
    }

    /** After a saved goal: pairing a band, which can be skipped for the main screen. */
    protected void onGoalSaved() {
        UI.startSearchBle(this);
        finish();
    }
}
