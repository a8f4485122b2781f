/*
 * Walks the app screen by screen under Robolectric. start() sets up Bluetooth, a Band and a
 * ZeronerServer, then looks up the launcher activity through the package manager. It then loops:
 * idle the main looper, draw the current window to a PNG with png(), and follow whatever intent
 * that screen started. The loop ends after five screens or when a screen starts nothing within two
 * seconds of looper time. The finally block stops the server even if a step throws.
 */
package com.galnelor.zeroner_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.Band;
import standin.ZeronerServer;

/**
 * Starts the app as Android does, with Robolectric as the host: the application, then the
 * manifest's launcher activity, then each screen it opens, with the server stand-in running and
 * the band stand-in in reach of the phone's Bluetooth LE. A PNG of every screen shown goes to
 * target/screens. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Switches Bluetooth LE on and clears leftover singletons before the Band attaches to the
        // adapter's device.
        TestHost.startWithBluetooth();
        // No variable is needed, because the constructor registers this Band as the device's GATT
        // connection interceptor, which keeps it reachable.
        new Band("I6HR-0A1B", "C0:11:22:33:44:55");
        ZeronerServer server = new ZeronerServer("http://localhost:8089/").start(8089);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.galnelor.zeroner_pro");
            // The MAIN/LAUNCHER lookup follows the manifest, so the first screen's class is not
            // written into the test.
            String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
            for (int screen = 1; activity != null && screen <= 5; screen++) {
                // Posted work runs before drawing, so the PNG shows the screen's pending updates.
                shadowOf(Looper.getMainLooper()).idle();
                png(activity, screen);
                // Advancing the clock two seconds lets delayed posts, such as a splash screen's
                // timed start, fire before the next started intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Passing next to buildActivity keeps the extras the previous screen put in its
                // intent.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * A zero-width or zero-height root makes createBitmap throw. A drawn screen lands in
     * target/screens under the working directory, for example as 1-GuideViwaActivity.png.
     */
    static void png(Activity activity, int screen) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
