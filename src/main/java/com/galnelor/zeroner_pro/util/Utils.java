package com.galnelor.zeroner_pro.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationManagerCompat;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.ContactInfo;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Utils extends Util {
    /** Sport type → name, icon off, icon on; type 1 is "other sport". */
    private static final int[][] SPORTS = {
            {1, R.string.sport_other, R.mipmap.sport_other_off, R.mipmap.sport_other_on},
            {2, R.string.sport_walk, R.mipmap.sport_walk_off, R.mipmap.sport_walk_on},
            {3, R.string.sport_run, R.mipmap.sport_run_off, R.mipmap.sport_run_on},
            {4, R.string.sport_bike, R.mipmap.sport_bike_off, R.mipmap.sport_bike_on},
            {5, R.string.sport_swim, R.mipmap.sport_swim_off, R.mipmap.sport_swim_on},
            {6, R.string.sport_badminton, R.mipmap.sport_badminton_off, R.mipmap.sport_badminton_on},
    };
    private static final String[] LANGUAGES = {"en", "zh", "it", "ja", "fr", "de", "pt", "es", "ru", "ko", "ar", "vi"};

    /** The weather request key: MD5 of the request's unix time in seconds. */
    public static String MD5ToWeather(long seconds) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(seconds).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPhoneInfo(Context context) {
        return " " + Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " app "
                + getClientVersionName(context);
    }

    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int kgToLbs(float kg) {
        return Math.round(kg * 2.2046226f);
    }

    /** The band's language: the one chosen in band settings, else the phone's (English if unknown). */
    public static int getLanguageType(String model) {
        if (UserConfig.getInstance().isChooseLanguage()) {
            return UserConfig.getInstance().getLanguageType();
        }
        String language = Locale.getDefault().getLanguage();
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) return i;
        }
        return 0;
    }

    /** what 0 gives the name string, 1 the icon off and 2 the icon on; unknown types show as other sport. */
    public static int getSporyImgOrName(int what, int sportType) {
        int[] sport = SPORTS[0];
        for (int[] s : SPORTS) {
            if (s[0] == sportType) sport = s;
        }
        return sport[what + 1];
    }

    /** The phone's contacts with numbers, sorted A to Z under their first letters ("#" for others). */
    public static List<ContactInfo> getAllContacts(Context context) {
        List<ContactInfo> contacts = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo info = new ContactInfo();
                String name = cursor.getString(0) == null ? "" : cursor.getString(0);
                info.setName(name);
                info.setPhone_number(cursor.getString(1));
                String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.US);
                info.setName_character(first.matches("[A-Z]") ? first : "#");
                contacts.add(info);
            }
        } catch (SecurityException e) {
            LogUtil.e("contacts", "no permission");
        }
        contactSortByA_Z(contacts);
        return contacts;
    }

    /** Sorts in place and marks the first contact under each letter to show the letter header. */
    public static void contactSortByA_Z(List<ContactInfo> contacts) {
        Collections.sort(contacts);
        String last = null;
        for (ContactInfo info : contacts) {
            info.setShow_top(!info.getName_character().equals(last));
            last = info.getName_character();
        }
    }
}
