/*
 * Tests the profile tab and the screens it opens, against a local server that holds a registered
 * account before each test, with a profile and a goal of 9000 steps and 55 kg. setUp also marks
 * the user as logged in and the profile guide as seen; tests that need the guide or a logout turn
 * those flags back. Most tests either build MainActivity, click a row and read the next started
 * activity, or edit a screen, save, and check both the profile tab and the server.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.activity.AboutUsActivity;
import com.galnelor.zeroner_pro.activity.FeedbackActivity;
import com.galnelor.zeroner_pro.activity.GuideViwaActivity;
import com.galnelor.zeroner_pro.activity.HelpWebActivity;
import com.galnelor.zeroner_pro.activity.Login_activity2;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.PersonCenter_activity;
import com.galnelor.zeroner_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.zeroner_pro.activity.my.MyGoalSettingActivity;
import com.galnelor.zeroner_pro.activity.my.ResetPassword_Activity;
import com.galnelor.zeroner_pro.activity.my.SettingActivity;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.ZeronerServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ZeronerServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        uid = TestHost.register("pat@example.com", "", "secret1");
        TestHost.putProfile(uid);
        TestHost.putGoal(uid, 9000, 55f);
        // The uid and account name go into UserConfig, and the login and guide flags into
        // V3_userConfig, so the activities start as they would for a signed-in user.
        UserConfig.getInstance().setNewUID(uid);
        UserConfig.getInstance().setUserName("pat@example.com");
        UserConfig.getInstance().save();
        V3_userConfig.getInstance().setLoginSuccess(true);
        V3_userConfig.getInstance().setGuideFlag(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity profileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.click(main.findViewById(R.id.buttom_my));
        return main;
    }

    private static String next(Activity a) {
        // Takes the next activity intent the shadow recorded and returns its class name; each call
        // consumes one intent.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileTabShowsUserAndServerGoal() {
        MainActivity main = profileTab();
        // The name and the goal come from the server asynchronously, so both are polled together.
        waitFor(() -> text(main, R.id.profile_name).equals("Ann") && text(main, R.id.steps_goal).equals("9000"));
        // The 55 kg goal is a float and is shown as 55.0.
        assertEquals("55.0", text(main, R.id.weight_goal));
        // Unit 2 is imperial: a new activity shows pounds, and 55 kg × 2.2046 ≈ 121.25 is shown as
        // 121.
        UserConfig.getInstance().setProfileUnit(2);
        MainActivity imperial = profileTab();
        assertEquals(imperial.getString(R.string.unit_lbs), text(imperial, R.id.unit_weight_text));
        assertEquals("121", text(imperial, R.id.weight_goal));
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = profileTab();
        // Each row view in ids is paired by index with the screen it should open.
        Class<?>[][] rows = {{PersonCenter_activity.class}, {MyGoalSettingActivity.class}, {HelpWebActivity.class},
                {FeedbackActivity.class}, {SettingActivity.class}};
        int[] ids = {R.id.profile_name, R.id.to_goal_setting_1, R.id.profile_faq_view, R.id.profile_feedback_view, R.id.profile_setting_view};
        for (int i = 0; i < ids.length; i++) {
            TestHost.click(main.findViewById(ids[i]));
            assertEquals(rows[i][0].getName(), next(main));
        }
    }

    @Test
    public void firstVisitShowsGuideThatOpensGoals() {
        // Clearing the flag makes the guide overlay show; tapping it opens goal setting, sets the
        // flag and hides the overlay.
        V3_userConfig.getInstance().setGuideFlag(false);
        MainActivity main = profileTab();
        View guide = main.findViewById(R.id.guide_layout);
        assertTrue(guide.isShown());
        TestHost.click(guide);
        assertEquals(MyGoalSettingActivity.class.getName(), next(main));
        assertTrue(V3_userConfig.getInstance().isGuideFlag());
        assertFalse(guide.isShown());
    }

    @Test
    public void logoutClearsUserAndReturnsToLogin() {
        // A stored device lets the test show that logout also clears the device address.
        UserConfig.getInstance().setDerviceName("I6HR-0001");
        UserConfig.getInstance().setDerviceAddress("AA:BB:CC:DD:EE:01");
        MainActivity main = profileTab();
        TestHost.click(main.findViewById(R.id.my_exit_btn));
        assertEquals(Login_activity2.class.getName(), next(main));
        // Logout starts the login screen, finishes the main activity, resets the login flag, sets
        // the uid to 0 and sets the device address to null.
        assertTrue(main.isFinishing());
        assertFalse(V3_userConfig.getInstance().isLoginSuccess());
        assertEquals(0, UserConfig.getInstance().getNewUID());
        assertEquals(null, UserConfig.getInstance().getDerviceAddress());
        // With the login flag cleared, the splash screen sends the user to login once two seconds
        // have passed on the main looper.
        GuideViwaActivity splash = Robolectric.buildActivity(GuideViwaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Login_activity2.class.getName(), next(splash));
    }

    @Test
    public void goalEditIsSentAndShownOnProfileTab() throws Exception {
        // The profile tab is built first, so the test sees it update in place after the goal
        // screen saves.
        MainActivity main = profileTab();
        MyGoalSettingActivity goal = Robolectric.buildActivity(MyGoalSettingActivity.class).setup().get();
        ((EditText) goal.findViewById(R.id.goal_step_edt)).setText("15000");
        ((EditText) goal.findViewById(R.id.goal_weight_edt)).setText("52");
        TestHost.click(goal.findViewById(R.id.goal_save_btn));
        // Saving sends the goal and finishes the screen; the wait covers the network round trip.
        waitFor(goal::isFinishing);
        assertEquals("15000", text(main, R.id.steps_goal));
        // The 52 typed as the weight shows as the float 52.0, and the server then holds 15000
        // steps.
        assertEquals("52.0", text(main, R.id.weight_goal));
        assertEquals(15000, APIFactory.getInstance().getGoal(uid).execute().body().getTarget_step());
    }

    @Test
    public void personCenterSendsProfile() throws Exception {
        MainActivity main = profileTab();
        // gender_male is sent as gender 1, and the typed weight of 60.5 is checked on the server
        // within 0.01.
        PersonCenter_activity person = Robolectric.buildActivity(PersonCenter_activity.class).setup().get();
        ((EditText) person.findViewById(R.id.nickname_edt)).setText("Annie");
        ((EditText) person.findViewById(R.id.weight_edt)).setText("60.5");
        TestHost.click(person.findViewById(R.id.gender_male));
        TestHost.clickText(person, person.getString(R.string.pelmenex_save));
        waitFor(person::isFinishing);
        assertEquals("Annie", text(main, R.id.profile_name));
        assertEquals(60.5f, APIFactory.getInstance().getUserInfo(uid).execute().body().getData().getWeight(), 0.01);
        assertEquals(1, APIFactory.getInstance().getUserInfo(uid).execute().body().getData().getGender());
    }

    @Test
    public void settingsToggleUnitsAndOfferUpdate() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Settings opens a dialog on its own at start, and it is closed before the rows are used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // One tap on the unit row sets profile unit 2 and English units; the temperature switch
        // sets Fahrenheit and clears centigrade.
        TestHost.click(settings.findViewById(R.id.unit_measurement));
        assertEquals(2, UserConfig.getInstance().getProfileUnit());
        assertTrue(UserConfig.getInstance().isEnglishUnit());
        TestHost.click(settings.findViewById(R.id.temperature_switch));
        assertTrue(UserConfig.getInstance().isFahrenheit());
        assertFalse(UserConfig.getInstance().getCentigrade());
        int[] ids = {R.id.change_password_pro, R.id.about_app, R.id.dfu_helper};
        Class<?>[] screens = {ResetPassword_Activity.class, AboutUsActivity.class, NewHardwareUpdateActivity1.class};
        for (int i = 0; i < ids.length; i++) {
            TestHost.click(settings.findViewById(ids[i]));
            assertEquals(screens[i].getName(), next(settings));
        }
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        // A wrong old password leaves the password unchanged and shows the login error. The right
        // one then changes it, and a login with the new password gets return code 0.
        ResetPassword_Activity reset = Robolectric.buildActivity(ResetPassword_Activity.class).setup().get();
        ((EditText) reset.findViewById(R.id.old_pwd_edt)).setText("wrong1");
        ((EditText) reset.findViewById(R.id.new_pwd_edt)).setText("better1");
        ((EditText) reset.findViewById(R.id.confirm_pwd_edt)).setText("better1");
        TestHost.click(reset.findViewById(R.id.save_btn));
        waitFor(() -> text(reset, R.id.result_tv).equals(reset.getString(R.string.message_login_error)));
        ((EditText) reset.findViewById(R.id.old_pwd_edt)).setText("secret1");
        // Pending main-looper work from the first attempt runs before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.click(reset.findViewById(R.id.save_btn));
        waitFor(() -> text(reset, R.id.result_tv).equals(reset.getString(R.string.pwd_changed)));
        LoginSend send = new LoginSend();
        send.setAccount("pat@example.com");
        send.setPassword("better1");
        send.setType(2);
        assertEquals(0, APIFactory.getInstance().login(send).execute().body().getRetCode());
    }
}
