/*
 * Exercises MainActivity with no band paired, against a local server started before each test and
 * stopped after it. setUp registers an account and stores its uid in UserConfig, and the activity
 * uses that uid for its uploads and lookups. The tests cover tab switching and the back key, the
 * work startup queues (a walk upload, a goal row and services), and the reset and log upload on a
 * new day.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.galnelor.zeroner_pro.SQLiteTable.TB_Sport_Purpose;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.common.TimeService;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.fragment.BleSearchAndConnectFragment;
import com.galnelor.zeroner_pro.fragment.DeviceSettingFragment;
import com.galnelor.zeroner_pro.homedata.fragment.HomeDataFragment;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.pelmenex.android_pelmenex_ble.model.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.ZeronerServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ZeronerServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // The returned uid is saved in UserConfig before any activity is built, so startup work
        // runs for this account.
        uid = TestHost.register("main@example.com", "", "secret1");
        UserConfig.getInstance().setNewUID(uid);
        UserConfig.getInstance().save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Tabs are told apart by hidden state: a fragment of the class that exists but is hidden does
     * not count as shown.
     */
    private static boolean shown(MainActivity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && !f.isHidden()) return true;
        }
        return false;
    }

    @Test
    public void tabsFollowBandStateAndBackKeys() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, HomeDataFragment.class));
        // With no band stored, the device tab opens the search fragment and hides the bottom bar.
        TestHost.click(main.findViewById(R.id.buttom_device));
        assertTrue(shown(main, BleSearchAndConnectFragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.buttom_bar_group).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs the posted fragment change before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, HomeDataFragment.class));
        // Back on the home tab shows the into_the_background toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.into_the_background), ShadowToast.getTextOfLatestToast());

        // Once a device name and address are known, tab 2 opens the device settings and the bottom
        // bar returns.
        UserConfig.getInstance().setDerviceName("I6HR-0001");
        UserConfig.getInstance().setDerviceAddress("AA:BB:CC:DD:EE:01");
        main.setTabSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, DeviceSettingFragment.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttom_bar_group).getVisibility());
    }

    @Test
    public void startUpQueuesDailyUploadAndServices() throws Exception {
        // A walk row for this uid that is not yet uploaded: startup must send it, mark it
        // _uploaded=1, and let the server return its 4321 steps for a query starting the day
        // before.
        TB_v3_walk walk = new TB_v3_walk();
        walk.setUid(uid);
        walk.setDate("20240102");
        walk.setStep(4321);
        walk.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DataSupport.where("uid=? and _uploaded=1", "" + uid).find(TB_v3_walk.class).size() == 1);
        SportDownSend query = new SportDownSend();
        query.setUid(uid);
        query.setSt("20240101");
        assertEquals(4321, APIFactory.getInstance().downWalkData(query).execute().body().getData().get(0).getStep());
        // Startup also leaves exactly one goal row for the user.
        assertEquals(1, DataSupport.where("uid=?", "" + uid).find(TB_Sport_Purpose.class).size());
        boolean timeService = false;
        // getNextStartedService removes each started intent in turn and gives null when none are
        // left, so the loop checks all of them for TimeService.
        for (android.content.Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            timeService |= TimeService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(timeService);
    }

    private static File log(String dir, String name) throws IOException {
        // mkdirs creates any missing parent folders; the file gets a one-line body naming itself.
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("log " + name);
        }
        return file;
    }

    @Test
    public void newDayResetsTotalsPrunesAndUploadsLogs() throws Exception {
        String today = new DateUtil().getYyyyMMddDate();
        // Twelve days back in milliseconds, named with dashes as yyyy-MM-dd; the notify log
        // instead uses the compact yyyyMMdd form of today.
        String old = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 12L * 86400000));
        // A daily date long past makes startup treat this run as a new day.
        UserConfig.getInstance().setDailyTime("20000101");
        UserConfig.getInstance().setDailyStep("5321");
        UserConfig.getInstance().setHaveUpLogToday(true);
        UserConfig.getInstance().save();
        File stale = log("Zeroner/zero_health/blelog", old + "_bleup.txt");
        log("Zeroner/zero_health", today + "notify.txt");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The daily step total is reset to 0 and the twelve-day-old ble log is deleted. The
        // uploads of the remaining logs are awaited through both flags and then checked under the
        // server keys uid/2006/today and uid/2206/today.
        assertEquals("0", UserConfig.getInstance().getDailyStep());
        assertFalse(stale.exists());
        waitFor(() -> UserConfig.getInstance().isHaveUpLogToday() && UserConfig.getInstance().isHaveUpNotifyLog());
        assertTrue(server.logs().containsKey(uid + "/2006/" + today));
        assertTrue(server.logs().containsKey(uid + "/2206/" + today));
        // No write log file was made, so that flag stays false.
        assertFalse(UserConfig.getInstance().isHaveUpWriteLog());
    }
}
