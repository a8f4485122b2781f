/*
 * Keeps one list that the adapter displays. reload empties it, refills it from
 * ScheduleManager.getSchedules and has the adapter redraw. Adding and deleting go through
 * ScheduleManager with this screen as the context, and each is followed by reload, so the list
 * always reflects what ScheduleManager returns.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_schedule;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.manager.ScheduleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule reminders the band shows: the add button asks for a title, a date and a time; a
 * long press deletes one.
 */
public class ScheduleActivity2 extends BaseActivity2 {
    /**
     * The adapter holds this exact list, so it is changed in place and never replaced.
     */
    private final List<TB_schedule> schedules = new ArrayList<>();
    private CommonAdapter<TB_schedule> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_list);
        setLeftBackTo();
        setTitleText(R.string.schedule_title);
        ListView list = findViewById(R.id.history_list);
        adapter = new CommonAdapter<TB_schedule>(this, schedules, R.layout.history_item) {
            @Override
            public void convert(ViewHolder helper, int position, TB_schedule s) {
                // Fills the schedule_time format in the order year, month, day, hour, minute, and
                // shows the title as the row's value.
                helper.setText(R.id.history_date, getString(R.string.schedule_time, s.getYear(), s.getMonth(), s.getDay(),
                        s.getHour(), s.getMinute())).setText(R.id.history_value, s.getTitle());
            }
        };
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes the schedule at the pressed position; returning true consumes the press,
                // so no normal click follows.
                ScheduleManager.remove(ScheduleActivity2.this, schedules.get(position));
                reload();
                return true;
            }
        });
        setRightImag(R.mipmap.add2_3x, new ActionOnclickListener() {
            @Override
            public void onclick() {
                add();
            }
        });
        reload();
    }

    private void reload() {
        schedules.clear();
        schedules.addAll(ScheduleManager.getSchedules());
        adapter.notifyDataSetChanged();
    }

    private void add() {
        final EditText title = new EditText(this);
        title.setHint(R.string.schedule_hint);
        final DatePicker date = new DatePicker(this);
        // Days before today cannot be chosen; the minimum sits one second before the current
        // moment.
        date.setMinDate(System.currentTimeMillis() - 1000);
        final TimePicker time = new TimePicker(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(title);
        form.addView(date);
        form.addView(time);
        // The form scrolls, so on a small screen the time picker and Save stay within reach.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        new AlertDialog.Builder(this).setView(scroll)
                .setPositiveButton(R.string.pelmenex_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank or all-space title closes the dialog without saving anything.
                        if (TextUtils.isEmpty(title.getText().toString().trim())) return;
                        TB_schedule s = new TB_schedule();
                        s.setTitle(title.getText().toString().trim());
                        s.setYear(date.getYear());
                        // DatePicker months run from 0 to 11, so 1 is added to store 1 to 12;
                        // March, for example, is stored as 3.
                        s.setMonth(date.getMonth() + 1);
                        s.setDay(date.getDayOfMonth());
                        // The hour comes in 24-hour form, 0 to 23.
                        s.setHour(time.getHour());
                        s.setMinute(time.getMinute());
                        ScheduleManager.add(ScheduleActivity2.this, s);
                        reload();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
