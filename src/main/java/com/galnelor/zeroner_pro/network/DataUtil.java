/*
 * Five download methods copy server items into LitePal tables under the current user's new UID.
 * Each method first queries for a row with the same key and skips the item if one exists. The
 * markUploaded wrappers move every pending row of that user to 1. saveTBDownload keeps one
 * timestamp row per uid and type, and isNextDay keeps a once-a-day gate in shared preferences.
 */
package com.galnelor.zeroner_pro.network;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.galnelor.zeroner_pro.SQLiteTable.TB_download;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownData1;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartHoursNewDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SleepDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SportDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.WalkDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkData;
import com.instabug.library.Instabug;

import org.litepal.crud.DataSupport;

/**
 * Stores what the server sends into the local tables and flags what was uploaded. Downloaded rows
 * are stored as uploaded, and a row already held locally is not stored twice.
 */
public class DataUtil {

    /**
     * String form of the current user id for LitePal where arguments; the row setters take the
     * numeric id directly.
     */
    private static String uid() {
        return String.valueOf(UserConfig.getInstance().getNewUID());
    }

    /** True once per calendar day: the first call on a new day records that day. */
    public static boolean isNextDay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("data_util", Context.MODE_PRIVATE);
        String today = new DateUtil().getSyyyyMMddDate();
        // On the very first call the stored value is null, so equals fails and today is written
        // and true returned. A second call on the same day finds today's string and returns false.
        if (today.equals(prefs.getString("last_day", null))) {
            return false;
        }
        // commit writes before returning, so the recorded day is in place before true is returned.
        prefs.edit().putString("last_day", today).commit();
        return true;
    }

    /** Names the user to the bug reporter; null takes the stored user name and e-mail. */
    public static void setInstabug(String name, String email) {
        // Each attribute falls back on its own: setInstabug(null, someEmail) sends the stored user
        // name together with the given e-mail.
        Instabug.setUserAttribute("USER_NAME", name != null ? name : UserConfig.getInstance().getUserName());
        Instabug.setUserAttribute("USER_EMAIL", email != null ? email : UserConfig.getInstance().getEmail());
    }

    /**
     * saveOrUpdate updates the row matching this uid and type if there is one and inserts
     * otherwise, so repeat calls for the same type refresh the time instead of adding rows.
     */
    public static void saveTBDownload(int type) {
        TB_download download = new TB_download();
        download.setUid(UserConfig.getInstance().getNewUID());
        download.setType(type);
        download.setTime(System.currentTimeMillis());
        download.saveOrUpdate("uid=? and type=?", uid(), String.valueOf(type));
    }

    public static void downloadSleepData(SleepDownCode code) {
        for (SleepUpSend s : code.getData()) {
            // The key is uid, year, month, day and start_time. Because each new row is saved
            // before the next item is checked, a repeated item later in the same reply is skipped
            // too.
            String[] where = {"uid=? and year=? and month=? and day=? and start_time=?", uid(), "" + s.getYear(),
                    "" + s.getMonth(), "" + s.getDay(), "" + s.getStart_time()};
            if (!DataSupport.where(where).find(TB_v3_sleep_data.class).isEmpty()) continue;
            TB_v3_sleep_data row = new TB_v3_sleep_data();
            // The row's uid comes from UserConfig, not from the reply.
            row.setUid(UserConfig.getInstance().getNewUID());
            // Set to 1 so that markUploaded, which only touches rows at 0, leaves downloaded rows
            // alone.
            row.set_uploaded(1);
            row.setYear(s.getYear());
            row.setMonth(s.getMonth());
            row.setDay(s.getDay());
            row.setStart_time(s.getStart_time());
            row.setEnd_time(s.getEnd_time());
            row.setActivity(s.getActivity());
            row.setData_from(s.getData_from());
            row.save();
        }
    }

    /**
     * Uses the same key as sleep rows; avg, max and min bpm are copied as given, with no range
     * check.
     */
    public static void downloadTBHeart(HeartDownCode code) {
        for (HeartDownData1 h : code.getData()) {
            String[] where = {"uid=? and year=? and month=? and day=? and start_time=?", uid(), "" + h.getYear(),
                    "" + h.getMonth(), "" + h.getDay(), "" + h.getStart_time()};
            if (!DataSupport.where(where).find(TB_v3_heartRate_data.class).isEmpty()) continue;
            TB_v3_heartRate_data row = new TB_v3_heartRate_data();
            row.setUid(UserConfig.getInstance().getNewUID());
            row.set_uploaded(1);
            row.setYear(h.getYear());
            row.setMonth(h.getMonth());
            row.setDay(h.getDay());
            row.setStart_time(h.getStart_time());
            row.setEnd_time(h.getEnd_time());
            row.setAvg_bpm(h.getAvg_bpm());
            row.setMax_bpm(h.getMax_bpm());
            row.setMin_bpm(h.getMin_bpm());
            row.setData_from(h.getData_from());
            row.save();
        }
    }

    /**
     * Keyed by hour instead of start_time, so there is one row per uid and hour of a day;
     * detail_data is copied without parsing.
     */
    public static void downloadTBHeartHour(HeartHoursNewDownCode code) {
        for (HeartHoursData h : code.getData()) {
            String[] where = {"uid=? and year=? and month=? and day=? and hour=?", uid(), "" + h.getYear(),
                    "" + h.getMonth(), "" + h.getDay(), "" + h.getHour()};
            if (!DataSupport.where(where).find(TB_v3_heartRate_hours.class).isEmpty()) continue;
            TB_v3_heartRate_hours row = new TB_v3_heartRate_hours();
            row.setUid(UserConfig.getInstance().getNewUID());
            row.set_uploaded(1);
            row.setYear(h.getYear());
            row.setMonth(h.getMonth());
            row.setDay(h.getDay());
            row.setHour(h.getHour());
            row.setDetail_data(h.getDetail_data());
            row.setData_from(h.getData_from());
            row.save();
        }
    }

    /**
     * Keyed only by uid and start_uxtime. The date fields are not part of the key, so an item
     * whose start_uxtime matches a stored row is skipped even if its other fields differ.
     */
    public static void downloadTBSport(SportDownCode code) {
        for (SportData s : code.getData()) {
            String[] where = {"uid=? and start_uxtime=?", uid(), "" + s.getStart_uxtime()};
            if (!DataSupport.where(where).find(TB_v3_sport_data.class).isEmpty()) continue;
            TB_v3_sport_data row = new TB_v3_sport_data();
            row.setUid(UserConfig.getInstance().getNewUID());
            row.set_uploaded(1);
            row.setYear(s.getYear());
            row.setMonth(s.getMonth());
            row.setDay(s.getDay());
            row.setSport_type(s.getSport_type());
            row.setCalorie(s.getCalorie());
            row.setStart_time(s.getStart_time());
            row.setEnd_time(s.getEnd_time());
            row.setStart_uxtime(s.getStart_uxtime());
            row.setEnd_uxtime(s.getEnd_uxtime());
            row.setDetail_data(s.getDetail_data());
            row.setData_from(s.getData_from());
            row.save();
        }
    }

    public static void downloadTBWalk(WalkDownCode code) {
        for (WalkData w : code.getData()) {
            // Walk days are keyed by the date string alone, so a match is found only when the
            // item's date string equals the stored one exactly.
            if (!DataSupport.where("uid=? and date=?", uid(), w.getDate()).find(TB_v3_walk.class).isEmpty()) continue;
            TB_v3_walk row = new TB_v3_walk();
            row.setUid(UserConfig.getInstance().getNewUID());
            row.set_uploaded(1);
            row.setDate(w.getDate());
            row.setRecord_date(w.getRecord_date());
            row.setStep(w.getStep());
            row.setDistance(w.getDistance());
            row.setCalorie(w.getCalorie());
            row.setData_from(w.getData_from());
            row.save();
        }
    }

    /**
     * In one update, sets _uploaded to 1 on every row of the current user that is still at 0. Rows
     * of other users and rows already at 1 are untouched, and nothing limits it to the rows sent
     * in a particular request.
     */
    private static void markUploaded(Class<?> table) {
        ContentValues values = new ContentValues();
        values.put("_uploaded", 1);
        DataSupport.updateAll(table, values, "uid=? and _uploaded=0", uid());
    }

    /**
     * The four wrappers below only choose the table: heart records, hourly heart rows, sport
     * sessions and walk days.
     */
    public static void updateHeart51Flag() {
        markUploaded(TB_v3_heartRate_data.class);
    }

    public static void updateHeart53Flag() {
        markUploaded(TB_v3_heartRate_hours.class);
    }

    public static void updateSportFlag() {
        markUploaded(TB_v3_sport_data.class);
    }

    public static void changeWalkFlag() {
        markUploaded(TB_v3_walk.class);
    }

    /** Drops sport sessions that never lasted a minute. */
    public static void deleteSport() {
        // Deletes the current user's sport rows whose end_time is not after start_time: start 600
        // with end 600 is deleted, end 601 stays. It compares these two columns, not the uxtime
        // ones.
        DataSupport.deleteAll(TB_v3_sport_data.class, "uid=? and end_time<=start_time", uid());
    }
}
