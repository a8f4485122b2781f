/*
 * Static builders turn each band command into a byte array, and every frame builder ends in
 * writeWristBandDataByte. The header constants choose the command. Most commands go through
 * frame(), which narrows each int to one byte. Multi-byte numbers are split low byte first by
 * passing v, v >> 8 and so on. A few helpers forward to Util or AndroidBle, and writePowerToDevice
 * builds its frame and queues it itself.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.SparseBooleanArray;

import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth2.AndroidBle;
import com.pelmenex.android_pelmenex_ble.utils.Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Builds the command frames written to the band: 0x21, 0xFF (0x00 when nothing follows), the
 * header, the payload length, then the payload.
 */
public class ProcessDataImpl {
    public static final byte START = 0x21;
    /**
     * Header codes go into byte 2 of the frame; the builders cast them to byte.
     */
    public static final int HEADER_DEVICE_INFO = 0x00;
    public static final int HEADER_POWER = 0x01;
    public static final int HEADER_RESTART = 0x02;
    public static final int HEADER_FACTORY = 0x03;
    public static final int HEADER_UNBIND = 0x04;
    public static final int HEADER_UPDATE = 0x05;
    public static final int HEADER_PHONE_POWER = 0x06;
    public static final int HEADER_SYNC_INFO = 0x08;
    public static final int HEADER_VERSION = 0x0F;
    public static final int HEADER_TIME = 0x10;
    public static final int HEADER_READ_TIME = 0x11;
    public static final int HEADER_READ_BLE = 0x12;
    public static final int HEADER_BLE = 0x13;
    public static final int HEADER_FLAGS = 0x14;
    public static final int HEADER_USER = 0x15;
    public static final int HEADER_SHAKE = 0x16;
    public static final int HEADER_CLOCK = 0x17;
    public static final int HEADER_SEDENTARY = 0x18;
    public static final int HEADER_DEVICE_STATE = 0x19;
    public static final int HEADER_SUPPORT_SPORTS = 0x1A;
    public static final int HEADER_SPORT_GOAL = 0x1B;
    public static final int HEADER_READ_SPORT_GOAL = 0x1C;
    public static final int HEADER_SELFIE = 0x1D;
    public static final int HEADER_LIB = 0x1E;
    public static final int HEADER_WEATHER = 0x1F;
    public static final int HEADER_SLEEP = 0x28;
    public static final int HEADER_DAILY = 0x29;
    public static final int HEADER_FORBID = 0x2B;
    public static final int HEADER_SLEEP_WINDOW = 0x2C;
    public static final int HEADER_SPORT_TARGET = 0x2D;
    public static final int HEADER_SPORT_TARGET_3B = 0x2E;
    public static final int HEADER_MINUTE_DATA = 0x2F;
    public static final int HEADER_FONT = 0x32;
    public static final int HEADER_HEART = 0x51;
    public static final int HEADER_HEART_STREAM = 0x52;
    public static final int HEADER_HEART_HOURS = 0x53;
    public static final int HEADER_HEART_REMIND = 0x54;
    public static final int HEADER_HEART_DATA = 0x55;
    public static final int HEADER_HEART_PARAMS = 0x56;

    /**
     * Frame layout by index: 0 holds START, 1 the continuation flag, 2 the header, 3 the payload
     * length, and 4 onward the payload. With hasNext true, header 0x1D and payload {1}, the frame
     * is 21 FF 1D 01 01.
     */
    public static byte[] writeWristBandDataByte(boolean hasNext, byte header, ArrayList<Byte> datas) {
        byte[] frame = new byte[datas.size() + 4];
        frame[0] = START;
        frame[1] = (byte) (hasNext ? 0xFF : 0x00);
        frame[2] = header;
        // The length is one byte, so a payload of 256 bytes would be written as 0.
        frame[3] = (byte) datas.size();
        for (int i = 0; i < datas.size(); i++) {
            frame[i + 4] = datas.get(i);
        }
        return frame;
    }

    /**
     * Joins the arrays in list order into one payload. An empty list gives a 4-byte frame with
     * length 0.
     */
    public static byte[] writeWristBandData(boolean hasNext, byte index, ArrayList<byte[]> model) {
        ArrayList<Byte> datas = new ArrayList<>();
        for (byte[] part : model) {
            for (byte b : part) datas.add(b);
        }
        return writeWristBandDataByte(hasNext, index, datas);
    }

    /**
     * Each int is cast to byte, which keeps its low 8 bits. hasNext is fixed to true, so frames
     * built here carry 0xFF in byte 1.
     */
    private static byte[] frame(int header, int... payload) {
        ArrayList<Byte> datas = new ArrayList<>();
        for (int v : payload) datas.add((byte) v);
        return writeWristBandDataByte(true, (byte) header, datas);
    }

    public static String isDevNameNULl(byte[] scanRecord) {
        return Util.isDevNameNULl(scanRecord);
    }

    public static String bytesToString(byte[] bytes) {
        return Util.bytesToString(bytes);
    }

    public static void saveHeartSleepLog(byte[] data) {
        Util.saveHeartSleepLog(data);
    }

    /**
     * Does nothing while AndroidBle has no instance; otherwise the font upload is handed to that
     * instance.
     */
    public static void writeWristBandFontLibrary(Context context, int language, String displayName) {
        if (AndroidBle.getInstance() != null) {
            AndroidBle.getInstance().writeWristBandFontLibrary(context, language, displayName);
        }
    }

    /** Mirrors every byte of a font bitmap, as the band scans columns the other way round. */
    public static byte[] romete(byte[] data, int language) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Integer.reverse flips all 32 bits of the unsigned byte, which moves the reversed
            // byte to the top, and >>> 24 brings it back down. For example, 0x01 becomes 0x80 and
            // 0xB0 becomes 0x0D.
            out[i] = (byte) (Integer.reverse(data[i] & 0xFF) >>> 24);
        }
        return out;
    }

    /**
     * Wraps a raw font chunk as a HEADER_FONT frame with the continuation flag set. The chunk size
     * is limited by the one-byte length field.
     */
    public static byte[] inputBuf(byte[] b) {
        ArrayList<Byte> datas = new ArrayList<>();
        for (byte v : b) datas.add(v);
        return writeWristBandDataByte(true, (byte) HEADER_FONT, datas);
    }

    public static int displayNameLength(String displayName) {
        // Counts UTF-8 bytes, not characters, so "Åb" gives 3.
        return displayName.getBytes(StandardCharsets.UTF_8).length;
    }

    /** Font memory offset in the band's SPI flash, in 4 KiB sectors. */
    public static int getMemParamsSPI() {
        return 0x100;
    }

    public static byte[] setWristBandBle(int peerHandShake, int connParamsFlag, int intervalMin, int intervalMax, int slaLatency, int supTimeout) {
        // Six one-byte fields, sent in argument order.
        return frame(HEADER_BLE, peerHandShake, connParamsFlag, intervalMin, intervalMax, slaLatency, supTimeout);
    }

    public static byte[] readWristBandBle() {
        return frame(HEADER_READ_BLE);
    }

    public static byte[] setWristBandRestart() {
        return frame(HEADER_FACTORY);
    }

    public static byte[] readWristBandTime() {
        return frame(HEADER_READ_TIME);
    }

    public static byte[] setWristBandSelfie(boolean is) {
        return frame(HEADER_SELFIE, is ? 1 : 0);
    }

    public static byte[] setWristBand_3BVersion_Dialydata(int count, boolean isForbid, int location) {
        // Payload is the count, the forbid flag as 1 or 0, then the location.
        return frame(HEADER_FORBID, count, isForbid ? 1 : 0, location);
    }

    public static byte[] setWristBand_SleepData_Dialydata(int count, boolean isForbid, int location) {
        return frame(HEADER_SLEEP_WINDOW, count, isForbid ? 1 : 0, location);
    }

    public static byte[] setWristBand_SportData_DialydataCurr(int sport) {
        // A two-byte target, low byte first. 10000 (0x2710) goes out as 10 27.
        return frame(HEADER_SPORT_TARGET, sport, sport >> 8);
    }

    public static byte[] setWristBand_3BVersion_DialydataCurr(int sport) {
        return frame(HEADER_SPORT_TARGET_3B, sport, sport >> 8);
    }

    public static byte[] get3VersionSupportSports() {
        return frame(HEADER_SUPPORT_SPORTS);
    }

    public static byte[] setSportGole(ArrayList<Byte> datas) {
        // The caller supplies the whole payload as a byte list.
        return writeWristBandDataByte(true, (byte) HEADER_SPORT_GOAL, datas);
    }

    public static byte[] getSportGoles(int statu) {
        return frame(HEADER_READ_SPORT_GOAL, statu);
    }

    /**
     * Flags 0..9 from the array as two bytes, then the back-light window, the type and language
     * bytes and the wrist-raise window.
     */
    public static byte[] setWristBandGestureAndLight(SparseBooleanArray carrayArray, int startHour, int endHour, int type, int languageType, int gbBackLightST, int gbBackLightET) {
        int flags = 0;
        for (int i = 0; i < carrayArray.size(); i++) {
            // Each true entry sets the bit at its key. For example, keys 0 and 9 set to true give
            // 0x201, sent as 01 02. A key of 16 or more lands outside the two bytes sent.
            if (carrayArray.valueAt(i)) flags |= 1 << carrayArray.keyAt(i);
        }
        return frame(HEADER_FLAGS, flags, flags >> 8, startHour, endHour, type, languageType, gbBackLightST, gbBackLightET);
    }

    public static byte[] setPhoneStatue(int phoneStatuse, int language_type, int xixi_time, ArrayList<Map<String, Integer>> inPhone) {
        // Three fixed bytes come first, then three per map entry, so two entries give a 9-byte
        // payload.
        ArrayList<Byte> datas = new ArrayList<>();
        datas.add((byte) phoneStatuse);
        datas.add((byte) language_type);
        datas.add((byte) xixi_time);
        for (Map<String, Integer> item : inPhone) {
            // Each map must hold "type", "index" and "number". A missing key makes get return
            // null, and byteValue then throws a NullPointerException.
            datas.add(item.get("type").byteValue());
            datas.add(item.get("index").byteValue());
            datas.add(item.get("number").byteValue());
        }
        return writeWristBandDataByte(true, (byte) HEADER_SHAKE, datas);
    }

    public static byte[] setHeartRate_params(int age, int length, int max_length) {
        return frame(HEADER_HEART_PARAMS, age, length, max_length);
    }

    public static byte[] syncHeartRateData(int index) {
        return frame(HEADER_HEART, index);
    }

    public static byte[] syncHeartRateHoursData(int index) {
        return frame(HEADER_HEART_HOURS, index);
    }

    public static byte[] getDeviceStateDate() {
        return frame(HEADER_DEVICE_STATE);
    }

    public static byte[] openOrcloseHeartRate(int state) {
        return frame(HEADER_HEART_STREAM, state);
    }

    public static byte[] setiwownlib(byte type) {
        return frame(HEADER_LIB, type);
    }

    public static byte[] getPower() {
        return frame(HEADER_POWER);
    }

    public static byte[] getFmVersionInfo() {
        return frame(HEADER_DEVICE_INFO);
    }

    public static byte[] getFmRestart() {
        return frame(HEADER_RESTART);
    }

    public static byte[] readSedentaryReminder() {
        return frame(HEADER_SEDENTARY);
    }

    public static byte[] readSportSyncInfo() {
        return frame(HEADER_SYNC_INFO);
    }

    public static byte[] readWristBandClock(int index) {
        return frame(HEADER_CLOCK, index);
    }

    /** Birthday is yyyy-M-d; the year goes as an offset from 1900. */
    public static byte[] writeWristBandUserNew(int height, int weight, int gender, String birthday, int steps) {
        int year = 0, month = 0, day = 0;
        // A null birthday, or one without exactly three dash-separated parts, leaves year, month
        // and day at 0. Parts that are not numbers make parseInt throw NumberFormatException.
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        if (parts.length == 3) {
            // A birthday of 1990-5-17 gives 90, 5 and 17.
            year = Integer.parseInt(parts[0]) - 1900;
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        }
        // Height, weight and gender take one byte each. Steps take three bytes, low first, so
        // 12000 (0x2EE0) is sent as E0 2E 00.
        return frame(HEADER_USER, height, weight, gender, year, month, day, steps, steps >> 8, steps >> 16);
    }

    public static byte[] writeWristBandDateNew() {
        Calendar c = Calendar.getInstance();
        // The year is sent as year minus 2000. The 0-based Calendar month is moved to 1 to 12, and
        // HOUR_OF_DAY gives a 24-hour value.
        return frame(HEADER_TIME, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));
    }

    public static byte[] writeWristDialy() {
        return frame(HEADER_DAILY);
    }

    public static byte[] writeVersion() {
        return frame(HEADER_VERSION);
    }

    public static byte[] writeWristBandMintunue() {
        return frame(HEADER_MINUTE_DATA);
    }

    public static byte[] updateDevice() {
        return frame(HEADER_UPDATE);
    }

    public static byte[] readDialyData() {
        return frame(HEADER_SLEEP);
    }

    public static byte[] unbindWristband() {
        return frame(HEADER_UNBIND);
    }

    /** Queues the phone's battery level for the band. */
    public static void writePowerToDevice(Context context) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last Intent without subscribing. A null result sends level 0, and EXTRA_LEVEL is sent as
        // is, without scaling by EXTRA_SCALE.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Unlike the other builders, this one queues its frame on
        // NewAgreementBackgroundThreadManager instead of returning it.
        NewAgreementBackgroundThreadManager.getInstance().addWriteData(context, frame(HEADER_PHONE_POWER, level));
    }

    public static byte[] writeWeather(int unitType, int temperature, int weather, int pm) {
        // Every field is one byte except pm, which takes two bytes, low first. A negative
        // temperature keeps its two's-complement low byte, so -5 goes out as FB.
        return frame(HEADER_WEATHER, unitType, temperature, weather, pm, pm >> 8);
    }

    public static byte[] writeHeartRemind(boolean isOn, int highHeart, int lowHeart) {
        // The on flag is sent as 1 or 0, followed by the high and low limits, one byte each.
        return frame(HEADER_HEART_REMIND, isOn ? 1 : 0, highHeart, lowHeart);
    }

    public static byte[] writeHeartData(int highreminderTime) {
        return frame(HEADER_HEART_DATA, highreminderTime);
    }
}
