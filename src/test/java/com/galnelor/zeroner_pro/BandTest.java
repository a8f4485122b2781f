/*
 * Exercises the band link end to end: discovery, binding from the device tab or the pairing
 * screen, scan and connect timeouts, retries, reconnection, unbinding, data sync into the LitePal
 * tables, frame reassembly and the write queue. Every test inherits BandHost's setup, so
 * Bluetooth, the server and a registered user are ready, and a Band object answers as the
 * wristband once it advertises and is in range. Time passes only when run idles the main looper
 * for a number of seconds, which is how the scan, connect and sync timeouts are reached. Results
 * from background threads are polled with waitFor, and frames the band received are fetched or
 * counted by their header byte.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_heartRate_hours;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.zeroner_pro.activity.BleSearchAndConnectActivity;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.fragment.BleSearchAndConnectFragment;
import com.galnelor.zeroner_pro.fragment.DeviceSettingFragment;
import com.galnelor.zeroner_pro.moldel.SyncData;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BandTest extends BandHost {

    @Test
    public void deviceTabFindsTheBandAndATapBindsIt() {
        // Set before pairing, so the data read after connecting reports this step count.
        band.steps = 4321;
        MainActivity main = pairFromDeviceTab();
        assertTrue(WristBandDevice.isConnected());
        assertEquals("I6HR-0A1B", UserConfig.getInstance().getDerviceName());
        assertEquals("C0:11:22:33:44:55", UserConfig.getInstance().getDerviceAddress());
        assertTrue(shown(main, DeviceSettingFragment.class));
        // Steps arrive after the link is up, hence the poll. 80 is the battery level this band
        // reports when not told otherwise, and a frame with header 0x10 was written during
        // pairing.
        waitFor(() -> "4321".equals(UserConfig.getInstance().getDailyStep()));
        assertEquals("80", UserConfig.getInstance().getPower());
        assertNotNull(band.last(0x10));
    }

    @Test
    public void pairingScreenBindsTheBandAndOpensMain() {
        BleSearchAndConnectActivity screen = Robolectric.buildActivity(BleSearchAndConnectActivity.class).setup().get();
        band.advertise();
        // Three seconds are waited here, one less than pairFromDeviceTab allows, matching the 3 s
        // after which the list appears.
        run(3);
        tapFirstBand(screen.getWindow().getDecorView());
        connected();
        // Binding from this screen starts the main screen and finishes the pairing screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("C0:11:22:33:44:55", UserConfig.getInstance().getDerviceAddress());
    }

    @Test
    public void noBandAndConnectTimeoutShowTheirStatesThenRetriesWork() {
        // The controller is kept so the activity can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        TestHost.click(main.findViewById(R.id.buttom_device));
        // With nothing advertising, ten seconds end the scan in the no-result state.
        run(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_search_rl).getVisibility());
        // The back key is sent straight to the activity, not through the view tree.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        started.pause().resume(); // behind the data tab, no scan starts
        assertFalse(WristBandDevice.isScanning());
        TestHost.click(main.findViewById(R.id.buttom_device));
        run(10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_search_rl).getVisibility());
        // again_btn restarts the scan. The band advertises only afterwards, so the earlier empty
        // scans never saw it.
        TestHost.click(main.findViewById(R.id.again_btn));
        band.advertise();
        run(3);
        // The band goes out of range after being listed, so the tap reaches the connect step but
        // no link forms. Twenty seconds later the state text reads connect_failed.
        band.inRange = false;
        tapFirstBand(main.getWindow().getDecorView());
        run(20);
        TextView state = main.findViewById(R.id.loading_tv);
        assertEquals(main.getString(R.string.connect_failed), state.getText().toString());
        assertFalse(WristBandDevice.isConnected());
        band.inRange = true;
        TestHost.click(main.findViewById(R.id.connect_again_btn));
        connected();
        assertTrue(WristBandDevice.isConnected());
        assertTrue(shown(main, DeviceSettingFragment.class));
    }

    @Test
    public void boundBandReconnectsAfterADropAndFromTheDeviceTab() {
        MainActivity main = pairFromDeviceTab();
        // dropLink reports the loss at once. Within five seconds the app has connected again, and
        // the band's connection count reaches 2.
        band.dropLink();
        assertFalse(WristBandDevice.isConnected());
        run(5);
        connected();
        assertEquals(2, band.connections);
        // With the band out of range the automatic tries never connect, so the count is still 2
        // after a minute.
        band.inRange = false;
        band.dropLink();
        run(60); // two more tries of 20 s each, then the band waits to be reconnected by hand
        assertEquals(2, band.connections);
        band.inRange = true;
        // reconnect_btn on the device tab brings the link back by hand once the band is in range
        // again.
        TestHost.click(main.findViewById(R.id.reconnect_btn));
        connected();
        assertTrue(WristBandDevice.isConnected());
        assertTrue(shown(main, DeviceSettingFragment.class));
    }

    @Test
    public void unbindWritesTheCommandAndForgetsTheBand() {
        MainActivity main = pairFromDeviceTab();
        TestHost.click(main.findViewById(R.id.unbind_btn));
        waitFor(() -> !band.isConnected());
        assertNotNull(band.last(0x04));
        assertEquals("", UserConfig.getInstance().getDerviceAddress());
        // After unbinding, ten more seconds pass without a reconnect. The band still counts one
        // connection, BluetoothUtil holds no wristband, and the tab falls back to the search
        // fragment.
        run(10);
        assertEquals(1, band.connections);
        assertNull(BluetoothUtil.getWristBand());
        assertTrue(shown(main, BleSearchAndConnectFragment.class));
    }

    /**
     * Every lookup is limited to the uid that UserConfig holds, so rows stored under other users
     * are never counted.
     */
    private static <T> List<T> rows(Class<T> table) {
        return DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(table);
    }

    @Test
    public void syncStoresTheBandsDataWhereTheScreensReadIt() {
        // All data is queued on the band before pairing, and the sync that follows the connection
        // pulls it.
        Calendar today = Calendar.getInstance();
        band.steps = 5000;
        band.metres = 3600;
        band.kcal = 210;
        band.addSleep(today, 60, 60, 1); // the night's start mark is not a sleep segment
        band.addSleep(today, 60, 150, 3);
        band.addSleep(today, 60, 150, 3); // sent again: kept once
        band.addSleep(today, 150, 300, 4);
        band.addSport(today, 3, 480, 510, 120, 4200, 3000);
        band.addHeart(today, 480, 510, 132, 158, 101);
        band.addHeartHour(today, 8, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81);
        pairFromDeviceTab();
        // Sync is treated as done only when progress is 100 and the sync flag is cleared. Waiting
        // on just one of them could read the tables while they are still being written.
        waitFor(() -> SyncData.getInstance().getProgress() == 100f && !SyncData.getInstance().isSyncDataInfo());
        assertEquals("5000", UserConfig.getInstance().getDailyStep());
        assertEquals("3600", UserConfig.getInstance().getDailydistance());
        assertEquals(1, rows(TB_v3_walk.class).size());
        List<TB_v3_sleep_data> sleep = rows(TB_v3_sleep_data.class);
        // Four sleep records give two rows: the start mark and the resent duplicate are dropped.
        // What is left is 60 to 150 in activity 3 and 150 to 300 in activity 4.
        assertEquals(2, sleep.size());
        assertEquals(150, sleep.get(1).getStart_time());
        assertEquals(4, sleep.get(1).getActivity());
        // Sport detail is stored as JSON text, so the band's 4200 steps are found by substring.
        assertTrue(rows(TB_v3_sport_data.class).get(0).getDetail_data().contains("\"step\":4200"));
        assertEquals(132, rows(TB_v3_heartRate_data.class).get(0).getAvg_bpm());
        // The twelve values sent for hour 8 are stored together as one text field.
        assertEquals("[70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81]", rows(TB_v3_heartRate_hours.class).get(0).getDetail_data());
    }

    @Test
    public void framesAreReassembledFromNotifications() {
        pairFromDeviceTab();
        // Each frame starts with 0x23 and 0xFF, followed by a header byte and a length. This one
        // announces one payload byte under header 0x01, and the next packet supplies it: 0x37,
        // which is 55, becomes the power.
        band.notifyPacket(new byte[]{0x23, -1, 0x01, 0x01});
        band.notifyPacket(new byte[]{0x37});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55", UserConfig.getInstance().getPower());
        band.notifyPacket(new byte[]{0x23, -1, 0x01, 0x02, 0x10}); // one byte short of its length
        band.notifyPacket(new byte[]{0x23, -1, 0x01, 0x01, 0x20}); // a new frame starts over
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second frame's byte 0x20, which is 32, is taken. The short frame was abandoned
        // when the new start arrived.
        assertEquals("32", UserConfig.getInstance().getPower());
    }


    @Test
    public void writesWaitForTheLinkAndFailedOnesAreRetried() throws InterruptedException {
        pairFromDeviceTab();
        waitFor(() -> !SyncData.getInstance().isSyncDataInfo());
        NewAgreementBackgroundThreadManager queue = NewAgreementBackgroundThreadManager.getInstance();
        // needWait holds the queue, so the new power request stays unsent. The single 0x01 frame
        // so far was sent earlier in the test.
        queue.needWait();
        queue.addWriteData(RuntimeEnvironment.getApplication(), WristBandDevice.getInstance().getPower());
        // A fixed sleep is used because the check here is that nothing happens.
        Thread.sleep(300);
        assertEquals(1, commandsWith(0x01));
        queue.wakeUp();
        waitFor(() -> commandsWith(0x01) == 2);
        // While writes fail, the request does not count as sent. Once writes succeed again the
        // queue retries it and a third 0x01 frame arrives.
        band.failWrites(true);
        queue.addWriteData(RuntimeEnvironment.getApplication(), WristBandDevice.getInstance().getPower());
        Thread.sleep(300);
        assertEquals(2, commandsWith(0x01));
        band.failWrites(false);
        waitFor(() -> commandsWith(0x01) == 3);
    }

    @Test
    public void anUnansweredSyncAndUnbindTimeOut() {
        MainActivity main = pairFromDeviceTab();
        waitFor(() -> !SyncData.getInstance().isSyncDataInfo());
        band.answers = false;
        // With the band silent, this request is the second 0x53 frame counted in the test. The
        // sync flag stays set until 30 s have passed: it is still set after 29 s and cleared after
        // one more.
        SyncData.getInstance().syncDataInfo();
        waitFor(() -> commandsWith(0x53) == 2);
        run(29);
        assertTrue(SyncData.getInstance().isSyncDataInfo());
        run(1);
        assertFalse(SyncData.getInstance().isSyncDataInfo());
        // The unbind frame is sent, but the band never answers, so the link stays up. After five
        // seconds the app drops it and forgets the band anyway.
        TestHost.click(main.findViewById(R.id.unbind_btn));
        waitFor(() -> commandsWith(0x04) == 1);
        assertTrue(band.isConnected());
        run(5);
        assertFalse(band.isConnected());
        assertNull(BluetoothUtil.getWristBand());
    }
}
