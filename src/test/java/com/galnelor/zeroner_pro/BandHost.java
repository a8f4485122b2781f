package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import standin.Band;
import standin.ZeronerServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
/**
 * What tests with the band stand-in share: a phone with Bluetooth LE on, the server stand-in, a
 * registered user and the band in reach.
 */
public abstract class BandHost {
    protected ZeronerServer server;
    protected Band band;

    @Before
    public void setUp() throws Exception {
        TestHost.startWithBluetooth();
        server = TestHost.startServer();
        UserConfig.getInstance().setNewUID(TestHost.register("band@example.com", "", "secret1"));
        UserConfig.getInstance().save();
        band = new Band("I6HR-0A1B", "C0:11:22:33:44:55");
    }

    @After
    public void tearDown() throws InterruptedException {
        band.inRange = false;
        TestHost.drainBluetoothQueue();
        server.stop();
    }

    static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static boolean shown(MainActivity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && !f.isHidden()) return true;
        }
        return false;
    }

    /** Taps the first band the search screen lists. */
    static void tapFirstBand(View screen) {
        ListView list = screen.findViewById(R.id.search_result_lv);
        list.getAdapter().getView(0, null, list).performClick();
    }

    /** Runs the link up: discovery after 2 s, the write queue after one more. */
    void connected() {
        run(4);
        waitFor(() -> band.last(0x29) != null && UserConfig.getInstance().getPower() != null);
    }

    /** Pairs the band from the device tab, as the first test does. */
    MainActivity pairFromDeviceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.click(main.findViewById(R.id.buttom_device));
        band.advertise();
        run(4); // the list shows 3 s after the first band is found
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_complete_ll).getVisibility());
        tapFirstBand(main.getWindow().getDecorView());
        connected();
        return main;
    }

    int commandsWith(int header) {
        int n = 0;
        for (byte[] frame : band.commands()) if ((frame[2] & 0xFF) == header) n++;
        return n;
    }
}
