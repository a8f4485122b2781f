/*
 * Three overridden hooks do the work. connectStatue stops syncing when the link drops, and
 * onCharacteristicWriteData records the band's address and queues the setup requests.
 * dataFromWristband dispatches each incoming frame on its type byte. Setting and status frames are
 * read with the little-endian helpers into the UserConfig singleton and saved at once. Record
 * frames become LitePal rows tagged with the current user id and device name: sleep, sport and
 * heart rows are skipped when one with the same day and start minute exists, while walk and hourly
 * heart rows overwrite theirs.
 */
package com.galnelor.zeroner_pro.receiver;

import android.content.Context;
import android.content.Intent;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.homedata.data.EventDevice;
import com.galnelor.zeroner_pro.homedata.eventdata.ViewRefresh;
import com.galnelor.zeroner_pro.moldel.DateUtil;
import com.galnelor.zeroner_pro.moldel.FMdeviceInfo;
import com.galnelor.zeroner_pro.moldel.SyncData;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.ChangeDeviceEvent;
import com.galnelor.zeroner_pro.moldel.eventbus.EventDeviceInformation;
import com.galnelor.zeroner_pro.moldel.eventbus.EventDeviceState;
import com.galnelor.zeroner_pro.moldel.version_3.CurrData_0x29;
import com.galnelor.zeroner_pro.moldel.version_3.SportType;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.google.gson.Gson;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import de.greenrobot.event.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Turns the band's frames into stored data and events. When the band is ready it is set to the
 * phone's time and asked for its information, battery, state and sports, then synced; from then on
 * it is bound, so a lost link is reconnected. A band other than the last one is announced as a
 * ChangeDeviceEvent.
 * Record frames (0x28 sleep, 0x2A sport, 0x51 and 0x53 heart) start with a 16-bit index, then the
 * year since 2000, month and day counted from 0; the frame ending their part has 0xFF there.
 */
public class BluetoothDataParseReceiver extends BaseBleReceiver {
    /**
     * Broadcast with no extras when a 0x1D frame has 1 in byte 4; any other value sends nothing.
     */
    public static final String ACTION_SELFIE = "com.kunekt.healthy.ACTION_SELFIE_DATA";
    private final Context appContext;

    public BluetoothDataParseReceiver(Context context) {
        // Only the application context is kept, so a receiver created from an activity does not
        // hold on to that activity.
        appContext = context.getApplicationContext();
    }

    @Override
    protected void onCharacteristicWriteData() {
        String address = UserConfig.getInstance().getDerviceAddress();
        V3_userConfig v3 = V3_userConfig.getInstance(appContext);
        // A null address skips the check; equals is false both for a different address and for
        // none stored yet, so the first band ever seen is announced too.
        if (address != null && !address.equals(v3.getLastDeviceAddress())) {
            v3.setLastDeviceAddress(address);
            // Saved before the event is posted, so a subscriber that reads V3_userConfig already
            // sees the new address.
            v3.save(appContext);
            EventBus.getDefault().post(new ChangeDeviceEvent(true));
        }
        BluetoothUtil.setNeedReconnect(true);
        WristBandDevice band = WristBandDevice.getInstance();
        NewAgreementBackgroundThreadManager queue = NewAgreementBackgroundThreadManager.getInstance();
        // The five requests are added to the shared write queue in this order, the time setting
        // first.
        queue.addWriteData(appContext, band.writeWristBandDateNew());
        queue.addWriteData(appContext, band.getFmVersionInfo());
        queue.addWriteData(appContext, band.getPower());
        queue.addWriteData(appContext, band.getDeviceStateDate());
        queue.addWriteData(appContext, band.get3VersionSupportSports());
        SyncData.getInstance().syncDataInfo();
    }

    @Override
    protected void connectStatue(boolean connected) {
        // Only a lost link does anything here; setup after a new link happens in
        // onCharacteristicWriteData.
        if (!connected) {
            SyncData.getInstance().stopSyncDataAll();
        }
    }

    private static int u8(byte[] d, int i) {
        // Masks off the sign so a byte reads 0 to 255: the byte 0xFF gives 255, not -1.
        return d[i] & 0xFF;
    }

    private static int u16(byte[] d, int i) {
        // Little-endian: bytes 0x10, 0x27 give 0x2710 = 10000; the shift binds tighter than |, so
        // no brackets are needed.
        return u8(d, i) | u8(d, i + 1) << 8;
    }

    private static int u32(byte[] d, int i) {
        // Two little-endian halves: bytes 10 27 00 00 give 10000, returned as an int.
        return u16(d, i) | u16(d, i + 2) << 16;
    }

    private static String uid() {
        // Returned as a string because LitePal's where and saveOrUpdate take their placeholder
        // values as strings.
        return String.valueOf(UserConfig.getInstance().getNewUID());
    }

    @Override
    protected void dataFromWristband(int type, byte[] data) {
        LogUtil.d("parse", "frame " + Integer.toHexString(type & 0xFF));
        // Masking makes type bytes of 0x80 and above match their cases instead of going negative;
        // a type with no case is only logged.
        switch (type & 0xFF) {
            case 0x00:
                deviceInfo(data);
                break;
            case 0x01:
                // Byte 4 is stored as a decimal string: 0x50 becomes "80".
                UserConfig.getInstance().setPower(String.valueOf(u8(data, 4)));
                UserConfig.getInstance().save();
                break;
            case 0x08:
                // Only the value 1 counts as on; 0 and every other value store false.
                UserConfig.getInstance().setSupport08(u8(data, 4) == 1);
                UserConfig.getInstance().save();
                break;
            case 0x18:
                UserConfig.getInstance().setSedentaryOn(u8(data, 4) == 1);
                // Start, end and interval bytes are stored raw, with no conversion.
                UserConfig.getInstance().setSedentaryStart(u8(data, 5));
                UserConfig.getInstance().setSedentaryEnd(u8(data, 6));
                UserConfig.getInstance().setSedentaryInterval(u8(data, 7));
                UserConfig.getInstance().save();
                break;
            case 0x19:
                EventBus.getDefault().post(new EventDeviceState());
                break;
            case 0x1A:
                // Byte 3 is a length that includes byte 4, so there is one type fewer: byte 3 = 4
                // reads types from bytes 5, 6 and 7. A length byte of 0 gives size -1 and throws
                // NegativeArraySizeException.
                int[] types = new int[u8(data, 3) - 1];
                for (int i = 0; i < types.length; i++) types[i] = u8(data, 5 + i);
                UserConfig.getInstance().setTypes(new Gson().toJson(new SportType(types, u8(data, 4))));
                UserConfig.getInstance().save();
                break;
            case 0x1D:
                if (u8(data, 4) == 1) appContext.sendBroadcast(new Intent(ACTION_SELFIE));
                break;
            case 0x28:
                // The refresh numbers go to ViewRefresh as they stand; 0x29 and 0x2A share 41, and
                // the two heart frames share 83.
                if (isEnd(data)) endPart(0x28, 40);
                else sleep(data);
                break;
            case 0x29:
                today(data);
                break;
            case 0x2A:
                if (isEnd(data)) endPart(0x2A, 41);
                else sport(data);
                break;
            case 0x51:
                if (isEnd(data)) endPart(0x51, 83);
                else heart(data);
                break;
            case 0x53:
                if (isEnd(data)) endPart(0x53, 83);
                else heartHour(data);
                break;
        }
    }

    private static boolean isEnd(byte[] data) {
        // Byte 6 is a record's year byte, so one test serves all four record kinds; 0x29 is not
        // checked, as its date starts at byte 4.
        return u8(data, 6) == 0xFF;
    }

    private static void endPart(int part, int refreshType) {
        // SyncData hears of the end before the view refresh is posted.
        SyncData.getInstance().partEnded(part);
        EventBus.getDefault().post(new ViewRefresh(true, refreshType));
    }

    /** 0x00: firmware version (three bytes) and the model's name. */
    private void deviceInfo(byte[] data) {
        String version = u8(data, 4) + "." + u8(data, 5) + "." + u8(data, 6);
        // Byte 3 counts the three version bytes plus the name, so the name runs byte 3 minus 3
        // bytes from byte 7: byte 3 = 10 gives a seven-character name.
        String model = new String(data, 7, u8(data, 3) - 3, StandardCharsets.US_ASCII);
        FMdeviceInfo info = new FMdeviceInfo();
        info.setModel(model);
        info.setSwversion(version);
        // Packs the version into one number for comparison: 1.2.3 becomes 10203; the order holds
        // only while the second and third parts stay below 100.
        info.setIntSwversion(u8(data, 4) * 10000L + u8(data, 5) * 100 + u8(data, 6));
        info.setBleAddr(UserConfig.getInstance().getDerviceAddress());
        UserConfig.getInstance().setDeviceModel(model);
        UserConfig.getInstance().setDevicesInfo(new Gson().toJson(info));
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(appContext).setLastFwVersion(version);
        V3_userConfig.getInstance(appContext).save(appContext);
        EventBus.getDefault().post(new EventDeviceInformation(model, version));
        EventBus.getDefault().post(new EventDevice());
    }

    /** 0x29: year, month, day, then steps and metres (32 bits) and kilocalories (16 bits). */
    private void today(byte[] data) {
        // clear() zeroes the hour, minute, second and millisecond, so the time read later is local
        // midnight of the record's day.
        Calendar day = Calendar.getInstance();
        day.clear();
        // The month byte is already 0-based like Calendar's and goes in as is; only the day needs
        // +1, so a day byte of 14 gives day 15.
        day.set(2000 + u8(data, 4), u8(data, 5), u8(data, 6) + 1);
        CurrData_0x29 curr = new CurrData_0x29(u32(data, 7), u32(data, 11), u16(data, 15));
        // Month + 1 here because DateUtil is given a 1-based month while Calendar's is 0-based.
        String date = new DateUtil(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).getSyyyyMMddDate();
        // Only a frame for the current day updates the daily totals in UserConfig; earlier days go
        // only to the table.
        if (date.equals(new DateUtil().getSyyyyMMddDate())) {
            UserConfig.getInstance().setDailyStep(String.valueOf(curr.getStep()));
            UserConfig.getInstance().setDailydistance(String.valueOf(curr.getDistance()));
            UserConfig.getInstance().setDailycalory(String.valueOf(curr.getCalorie()));
            UserConfig.getInstance().save();
        }
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(UserConfig.getInstance().getNewUID());
        walk.setData_from(UserConfig.getInstance().getDerviceName());
        walk.setDate(date);
        // Seconds, not milliseconds, at local midnight.
        walk.setRecord_date(day.getTimeInMillis() / 1000);
        walk.setStep(curr.getStep());
        walk.setDistance(curr.getDistance());
        walk.setCalorie(curr.getCalorie());
        // Resets _uploaded to its default when the row is updated, so a day rewritten with new
        // totals is picked up for upload again.
        walk.setToDefault("_uploaded");
        // Updates the user's row for that date if one exists, otherwise inserts one, so the table
        // keeps one row per user and day.
        walk.saveOrUpdate("uid=? and date=?", uid(), date);
        // 0x29 has no end frame, so each one closes its part at once.
        SyncData.getInstance().partEnded(0x29);
        EventBus.getDefault().post(new ViewRefresh(true, 41));
    }

    /** Whether the table already holds the user's record of that day starting at that minute. */
    private static boolean stored(Class<?> table, int year, int month, int day, int start) {
        // find loads every matching row only to test for emptiness; the numbers are passed as
        // strings to fill LitePal's placeholders.
        return !DataSupport.where("uid=? and year=? and month=? and day=? and start_time=?", uid(), "" + year,
                "" + month, "" + day, "" + start).find(table).isEmpty();
    }

    /**
     * 0x28: after the date, two bytes, the segment's start and end minute, its length, its kind
     * (1 night start, 2 night end, 3 deep, 4 light, 5 awake); only the sleep segments are kept.
     */
    private void sleep(byte[] data) {
        int kind = u8(data, 16);
        // Any kind of 3 or more is stored, including values beyond the five listed.
        if (kind < 3) return;
        // Offsets: index at bytes 4-5, date at 6-8, start at 10-11, end at 12-13, kind at 16;
        // bytes 9, 14 and 15 are not read.
        int year = 2000 + u8(data, 6), month = u8(data, 7) + 1, day = u8(data, 8) + 1, start = u16(data, 10);
        // Matching on day and start minute means a segment received again in a later sync is not
        // saved twice; a different segment with the same start is dropped too.
        if (stored(TB_v3_sleep_data.class, year, month, day, start)) return;
        TB_v3_sleep_data row = new TB_v3_sleep_data();
        row.setUid(UserConfig.getInstance().getNewUID());
        row.setData_from(UserConfig.getInstance().getDerviceName());
        row.setYear(year);
        row.setMonth(month);
        row.setDay(day);
        row.setStart_time(start);
        row.setEnd_time(u16(data, 12));
        row.setActivity(kind);
        row.save();
    }

    /** 0x2A: after the date, sport type, start and end minute, kilocalories, steps and metres. */
    private void sport(byte[] data) {
        // Offsets: type at 9, start 10-11, end 12-13, kilocalories 14-15, steps 16-17, metres
        // 18-19.
        int year = 2000 + u8(data, 6), month = u8(data, 7) + 1, day = u8(data, 8) + 1, start = u16(data, 10);
        if (stored(TB_v3_sport_data.class, year, month, day, start)) return;
        int end = u16(data, 12);
        long midnight = new DateUtil(year, month, day).getUnixTimestamp();
        TB_v3_sport_data row = new TB_v3_sport_data();
        row.setUid(UserConfig.getInstance().getNewUID());
        row.setData_from(UserConfig.getInstance().getDerviceName());
        row.setYear(year);
        row.setMonth(month);
        row.setDay(day);
        row.setSport_type(u8(data, 9));
        row.setStart_time(start);
        row.setEnd_time(end);
        // Start minute times 60 is added to the day's timestamp: start 510 gives midnight + 30600.
        row.setStart_uxtime(midnight + start * 60L);
        row.setEnd_uxtime(midnight + end * 60L);
        row.setCalorie(u16(data, 14));
        // Built by hand: activity repeats the sport type and count is always 0.
        row.setDetail_data("{\"activity\":" + u8(data, 9) + ",\"count\":0,\"distance\":" + u16(data, 18)
                + ",\"step\":" + u16(data, 16) + "}");
        row.save();
    }

    /** 0x51: after the date, start and end minute, then average, highest and lowest rate. */
    private void heart(byte[] data) {
        // Unlike sleep and sport, start begins at byte 9, then end at 11-12 and the three rates
        // one byte each at 13, 14 and 15.
        int year = 2000 + u8(data, 6), month = u8(data, 7) + 1, day = u8(data, 8) + 1, start = u16(data, 9);
        if (stored(TB_v3_heartRate_data.class, year, month, day, start)) return;
        TB_v3_heartRate_data row = new TB_v3_heartRate_data();
        row.setUid(UserConfig.getInstance().getNewUID());
        row.setData_from(UserConfig.getInstance().getDerviceName());
        row.setYear(year);
        row.setMonth(month);
        row.setDay(day);
        row.setStart_time(start);
        row.setEnd_time(u16(data, 11));
        row.setAvg_bpm(u8(data, 13));
        row.setMax_bpm(u8(data, 14));
        row.setMin_bpm(u8(data, 15));
        row.save();
    }

    /** 0x53: after the date, the hour and its twelve five-minute averages. */
    private void heartHour(byte[] data) {
        // The hour is byte 9 and the twelve values are bytes 10 to 21.
        int year = 2000 + u8(data, 6), month = u8(data, 7) + 1, day = u8(data, 8) + 1, hour = u8(data, 9);
        int[] values = new int[12];
        for (int i = 0; i < 12; i++) values[i] = u8(data, 10 + i);
        TB_v3_heartRate_hours row = new TB_v3_heartRate_hours();
        row.setUid(UserConfig.getInstance().getNewUID());
        row.setData_from(UserConfig.getInstance().getDerviceName());
        row.setYear(year);
        row.setMonth(month);
        row.setDay(day);
        row.setHour(hour);
        // Stored as text in Arrays.toString form, such as "[72, 75, 0, ...]".
        row.setDetail_data(Arrays.toString(values));
        // No stored() check here: as with the walk table, the flag reset and saveOrUpdate
        // overwrite the hour's row and mark it for upload again.
        row.setToDefault("_uploaded");
        row.saveOrUpdate("uid=? and year=? and month=? and day=? and hour=?", uid(), "" + year, "" + month, "" + day, "" + hour);
    }
}
