package com.galnelor.zeroner_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelor.zeroner_pro.moldel.retrofit_gain.RegisterCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.ITask;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ZeronerServer;

/**
 * What the tests need from the host: the server stand-in and waiting for the app's threads.
 */
public class TestHost {

    static ZeronerServer startServer() throws IOException {
        return new ZeronerServer("http://localhost:8089/").start(8089);
    }

    /**
     * Starts this test's application on a phone with Bluetooth LE on; its BleService is bound for
     * real (robolectric.bindRealServices) when the main looper next runs. The
     * sandbox keeps static fields from test to test, so what earlier applications left in the
     * Bluetooth singletons is dropped first; callers run with @LazyApplication(ON) for that.
     */
    static Application startWithBluetooth() throws ReflectiveOperationException, InterruptedException {
        drainBluetoothQueue();
        clear(LocalBroadcastManager.class, "mInstance");
        clear(WristBandDevice.class, "instance");
        clear(WristBandDevice.class, "mBle");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Empties the band's write queue and waits until its thread is idle. Band tests run it when
     * they end, so no write of theirs reaches the next test, whose application does not exist yet.
     */
    static void drainBluetoothQueue() throws InterruptedException {
        NewAgreementBackgroundThreadManager queue = NewAgreementBackgroundThreadManager.getInstance();
        queue.clearQueue();
        CountDownLatch done = new CountDownLatch(1);
        queue.addTask(new ITask() {
            @Override
            public void task() {
                queue.removeTask(this);
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what the click posted (ButterKnife re-enables clicks that way). */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first text view showing text, wherever it is on the screen. */
    static void clickText(android.app.Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text);
        click(view);
    }

    /** Clicks a recycler view's item, laying the list out tall enough to hold it. */
    static void clickItem(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the right-hand action of the screen's title bar. */
    static void clickTitleAction(android.app.Activity activity) {
        android.view.View bar = first(activity.getWindow().getDecorView(), com.galnelor.zeroner_pro.activity.TitleBar.class);
        android.view.View action = null;
        for (android.view.View v : all(bar)) if (v.hasOnClickListeners()) action = v;
        click(action);
    }

    private static android.view.View first(android.view.View view, Class<?> type) {
        for (android.view.View v : all(view)) if (type.isInstance(v)) return v;
        return null;
    }

    static java.util.List<android.view.View> all(android.view.View view) {
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        views.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views.addAll(all(group.getChildAt(i)));
        }
        return views;
    }

    /** Fails unless some text view on the screen shows the text. */
    static void hasText(android.app.Activity activity, String text) {
        if (find(activity.getWindow().getDecorView(), text) == null) throw new AssertionError("no " + text);
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Registers an account on the server; returns its uid. */
    static long register(String email, String phone, String password) throws IOException {
        RegisterSend send = new RegisterSend();
        send.setEmail(email);
        send.setPhone(phone);
        send.setPassword(password);
        RegisterCode code = APIFactory.getInstance().register(send).execute().body();
        return code.getUid();
    }

    static void putProfile(long uid) throws IOException {
        UserInfoUpdateSend send = new UserInfoUpdateSend();
        send.setUid(uid);
        send.setNickname("Ann");
        send.setGender(2);
        send.setBirthday("1990-5-20");
        send.setHeight(168);
        send.setWeight(58f);
        APIFactory.getInstance().updateUserInfo(send).execute();
    }

    static void putGoal(long uid, int steps, float weight) throws IOException {
        GoalSend send = new GoalSend();
        send.setUid(uid);
        send.setTarget_step(steps);
        send.setTarget_weight(weight);
        APIFactory.getInstance().updateGoal(send).execute();
    }
}
