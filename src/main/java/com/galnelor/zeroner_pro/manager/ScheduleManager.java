/*
 * Keeps the current user's TB_schedule rows and one AlarmManager alarm per coming row. initData
 * drops past rows and re-arms the rest, add saves and arms, and remove cancels and deletes. Each
 * alarm's PendingIntent is rebuilt from the row's time, so cancel finds the one set earlier.
 */
package com.galnelor.zeroner_pro.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnelor.zeroner_pro.SQLiteTable.TB_schedule;
import com.galnelor.zeroner_pro.heart.MyAlarmReceiver;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The user's schedule reminders. Past ones are dropped; each coming one has an alarm that has
 * MyAlarmReceiver send its title to the band.
 */
public class ScheduleManager {

    public static List<TB_schedule> getSchedules() {
        return DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID()))
                .order("year, month, day, hour, minute").find(TB_schedule.class);
    }

    public static void initData(Context context) {
        long now = System.currentTimeMillis();
        for (TB_schedule schedule : getSchedules()) {
            // A row due exactly now is kept and armed.
            if (time(schedule) < now) {
                schedule.delete();
            } else {
                setAlarm(context, schedule);
            }
        }
    }

    public static void add(Context context, TB_schedule schedule) {
        // Stamped with the current user so getSchedules finds it.
        schedule.setUid(UserConfig.getInstance().getNewUID());
        schedule.save();
        setAlarm(context, schedule);
    }

    public static void remove(Context context, TB_schedule schedule) {
        // Cancel matches on request code and intent, ignoring extras, so a row whose title changed
        // still cancels.
        alarmManager(context).cancel(pending(context, schedule));
        schedule.delete();
    }

    private static long time(TB_schedule s) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds; the time is local.
        c.clear();
        c.set(s.getYear(), s.getMonth() - 1, s.getDay(), s.getHour(), s.getMinute());
        return c.getTimeInMillis();
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pending(Context context, TB_schedule s) {
        Intent intent = new Intent(context, MyAlarmReceiver.class).putExtra(MyAlarmReceiver.EXTRA_SCHEDULE, s.getTitle());
        // The request code is minutes since the epoch, so two rows due in the same minute share
        // one PendingIntent. FLAG_UPDATE_CURRENT gives it the later title, and removing either row
        // cancels both.
        return PendingIntent.getBroadcast(context, (int) (time(s) / 60000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void setAlarm(Context context, TB_schedule s) {
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, time(s), pending(context, s));
    }
}
