/*
 * Checks that the splash activity opens the login activity once two seconds of looper time have
 * passed.
 */
package com.galnelor.zeroner_pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galnelor.zeroner_pro.activity.GuideViwaActivity;
import com.galnelor.zeroner_pro.activity.Login_activity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginWhenLoggedOut() {
        ActivityController<GuideViwaActivity> splash = Robolectric.buildActivity(GuideViwaActivity.class).setup();
        // Moves the paused main looper's clock forward so the splash's delayed start can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // If nothing was started, next is null and the test fails with a NullPointerException
        // rather than the assertion.
        assertEquals(Login_activity2.class.getName(), next.getComponent().getClassName());
    }
}
