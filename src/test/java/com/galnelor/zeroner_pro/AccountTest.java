/*
 * Drives the login, sign-up, password recovery, profile and goal screens end to end under
 * Robolectric, against a ZeronerServer that TestHost starts before each test and that is stopped
 * after it. Each test registers accounts through TestHost, types into the real views and clicks.
 * It then either waits for the next started activity or polls a view's text, because server
 * answers arrive on other threads. The assertions check what the screens show and what ended up in
 * UserConfig, V3_userConfig, the LitePal tables and on the server, which the tests query directly
 * through APIFactory.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.activity.FindPwdEmailActivity;
import com.galnelor.zeroner_pro.activity.FindPwdPhoneActivity;
import com.galnelor.zeroner_pro.activity.BleSearchAndConnectActivity;
import com.galnelor.zeroner_pro.activity.GoalSettingActivity;
import com.galnelor.zeroner_pro.activity.Login_activity2;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.PelmenexPrivacyActivity;
import com.galnelor.zeroner_pro.activity.ProfileActivity;
import com.galnelor.zeroner_pro.activity.SignUpActivity;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.zeroner_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.zeroner_pro.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ZeronerServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Reassigned by loginShowsEachError after it restarts the server, so tearDown stops the newer
     * instance.
     */
    private ZeronerServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws a ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Also reads EditText fields, since EditText extends TextView. The text is read as it stands
     * at this moment, so values that depend on the server need waitFor.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new login screen on each call through create, start and resume, fills in both
     * fields and taps the button without waiting for anything. Callers wait for whichever outcome
     * they expect.
     */
    private Login_activity2 login(String user, String password) {
        Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        type(login, R.id.email_edt, user);
        type(login, R.id.pwd_edt, password);
        TestHost.click(login.findViewById(R.id.login_btn));
        return login;
    }

    /**
     * Polls with peek so the intent stays queued, then takes it with getNextStartedActivity. A
     * second call on the same activity therefore sees the following start, not this one again.
     */
    private static String waitForNext(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginWithoutProfileOpensProfileWizardAndStoresUid() throws Exception {
        long uid = TestHost.register("ann@example.com", "", "secret1");
        Login_activity2 login = login("ann@example.com", "secret1");
        // With no profile on the server the login routes to the wizard, and UserConfig must hold
        // the uid that the server returned at registration.
        assertEquals(ProfileActivity.class.getName(), waitForNext(login));
        assertEquals(uid, UserConfig.getInstance().getNewUID());
        assertEquals("ann@example.com", UserConfig.getInstance().getEmail());
        assertTrue(V3_userConfig.getInstance().isLoginSuccess());
    }

    @Test
    public void loginRoutesByProfileAndGoal() throws Exception {
        // The same account logs in twice: first with a profile alone, which leads to goal setup,
        // then with a profile and a goal, which leads to the main screen.
        long uid = TestHost.register("bob@example.com", "", "secret1");
        TestHost.putProfile(uid);
        assertEquals(GoalSettingActivity.class.getName(), waitForNext(login("bob@example.com", "secret1")));
        // The nickname comes from what TestHost.putProfile stored on the server, so this shows the
        // login copied the server profile into the local TB_UserProfile row.
        assertEquals("Ann", DataSupport.where("uid=?", "" + uid).find(TB_UserProfile.class).get(0).getNickname());
        TestHost.putGoal(uid, 8000, 70f);
        assertEquals(MainActivity.class.getName(), waitForNext(login("bob@example.com", "secret1")));
        // The step goal is kept as a string, hence "8000" and not 8000.
        assertEquals("8000", UserConfig.getInstance().getTaget_step());
        assertEquals(70f, UserConfig.getInstance().getTargetWeight2(), 0.01);
        server.stop(); // a failed goal download still opens the main screen
        Login_activity2 offline = Robolectric.buildActivity(Login_activity2.class).setup().get();
        // getUserTarget is private, so it is reached by reflection. Calling it on a fresh screen
        // while the server is down runs the failed-download branch on its own, with no login round
        // trip.
        java.lang.reflect.Method goal = Login_activity2.class.getDeclaredMethod("getUserTarget");
        goal.setAccessible(true);
        goal.invoke(offline);
        assertEquals(MainActivity.class.getName(), waitForNext(offline));
    }

    @Test
    public void loginShowsEachError() throws Exception {
        // The empty-name, malformed-address and empty-password checks answer at once, so these
        // three tips are read directly. The wrong-password, unknown-user and offline cases need
        // the server's reply and poll for it.
        TestHost.register("cat@example.com", "", "secret1");
        Login_activity2 login = login("", "x");
        assertEquals(login.getString(R.string.empty_username), text(login, R.id.error_tip_tv));
        login = login("not an address", "x");
        assertEquals(login.getString(R.string.email_error), text(login, R.id.error_tip_tv));
        login = login("cat@example.com", "");
        assertEquals(login.getString(R.string.empty_password), text(login, R.id.error_tip_tv));
        Login_activity2 wrong = login("cat@example.com", "wrong1");
        waitFor(() -> text(wrong, R.id.error_tip_tv).equals(wrong.getString(R.string.message_login_error)));
        // An address that was never registered gets no_user_error, which differs from the
        // wrong-password message above.
        Login_activity2 nobody = login("dog@example.com", "secret1");
        waitFor(() -> text(nobody, R.id.error_tip_tv).equals(nobody.getString(R.string.no_user_error)));
        server.stop();
        Login_activity2 offline = login("cat@example.com", "secret1");
        waitFor(() -> text(offline, R.id.error_tip_tv).equals(offline.getString(R.string.message_network_error)));
        // Restarted so that tearDown has a running server to stop and the field no longer points
        // at the stopped one.
        server = TestHost.startServer();
    }

    @Test
    public void privacyDialogLinksToPolicy() {
        // The privacy dialog appears as the screen starts, so it is the latest dialog right after
        // setup.
        Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_link));
        // The link starts the policy screen synchronously, so no waitFor is needed before reading
        // the intent.
        assertEquals(PelmenexPrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fiveTapsOnTitleOpenDebugLog() {
        // All five taps go to the same screen instance. The checks after the loop cover the static
        // debug switch, the BLE flag in V3_userConfig and the toast.
        Login_activity2 login = Robolectric.buildActivity(Login_activity2.class).setup().get();
        for (int i = 0; i < 5; i++) {
            TestHost.click(login.findViewById(R.id.welcome));
        }
        assertTrue(Constants.Debug.DEBUG);
        assertTrue(V3_userConfig.getInstance().isBleFlag());
        assertEquals(login.getString(R.string.open_debug), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpRegistersAndRejectsTakenEmail() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.email_edt, "eve@example.com");
        type(signUp, R.id.pwd_edt, "secret1");
        type(signUp, R.id.phone_edt, "15550001111");
        // The first sign-up includes a phone number. The screen finishing is the only sign of
        // success, so the server is then asked directly.
        TestHost.click(signUp.findViewById(R.id.sign_up_btn));
        waitFor(signUp::isFinishing);
        // 50004 is the code that checkEmail returns for this address once the account exists. The
        // body is fetched synchronously through execute.
        assertEquals(50004, APIFactory.getInstance().checkEmail("eve@example.com").execute().body().getRetCode());
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(again, R.id.email_edt, "eve@example.com");
        type(again, R.id.pwd_edt, "secret1");
        // The second attempt reuses the address without a phone number. It is rejected by showing
        // find_pwd_tip_tv instead of finishing.
        TestHost.click(again.findViewById(R.id.sign_up_btn));
        waitFor(() -> again.findViewById(R.id.find_pwd_tip_tv).isShown());
    }

    @Test
    public void forgottenPasswordByEmailAndByPhone() throws Exception {
        // Registered with both an email address and a phone number, so that each recovery path can
        // find the account.
        TestHost.register("fay@example.com", "15550002222", "secret1");
        // The address arrives as an intent extra, so nothing is typed before send.
        FindPwdEmailActivity byEmail = Robolectric.buildActivity(FindPwdEmailActivity.class,
                new Intent().putExtra("email", "fay@example.com")).setup().get();
        TestHost.click(byEmail.findViewById(R.id.send_btn));
        waitFor(() -> text(byEmail, R.id.result_tv).equals(byEmail.getString(R.string.temp_pwd_sent)));
        // server.outbox maps a recipient to what was sent to it. Here the temporary password logs
        // in, and because there is no profile yet the login lands on the wizard.
        assertEquals(ProfileActivity.class.getName(), waitForNext(login("fay@example.com", server.outbox.get("fay@example.com"))));

        FindPwdPhoneActivity byPhone = Robolectric.buildActivity(FindPwdPhoneActivity.class).setup().get();
        type(byPhone, R.id.phone_edt, "15550002222");
        TestHost.click(byPhone.findViewById(R.id.get_code_btn));
        // The code is sent on another thread, so the outbox is polled before its value is typed.
        waitFor(() -> server.outbox.containsKey("15550002222"));
        type(byPhone, R.id.code_edt, server.outbox.get("15550002222"));
        type(byPhone, R.id.pwd_edt, "newsecret");
        TestHost.click(byPhone.findViewById(R.id.reset_btn));
        waitFor(() -> text(byPhone, R.id.result_tv).equals(byPhone.getString(R.string.pwd_reset)));
        // The phone number serves as the login name, together with the password set by the reset.
        assertEquals(ProfileActivity.class.getName(), waitForNext(login("15550002222", "newsecret")));
    }

    @Test
    public void profileWizardSavesProfileAndOpensGoalSetup() throws Exception {
        long uid = TestHost.register("gus@example.com", "", "secret1");
        // Logging in first sets the uid in UserConfig that the wizard saves under. The started
        // activity is consumed but not checked.
        waitForNext(login("gus@example.com", "secret1"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Height and weight are set through the activity's setters, not through its pickers.
        profile.setHeight(180);
        profile.setWeight(75);
        TestHost.click(profile.findViewById(R.id.next_btn));
        assertEquals(GoalSettingActivity.class.getName(), waitForNext(profile));
        // The local row is already written once the next screen has started, so it is read without
        // polling. The server copy needs waitFor on isUpUserInfoSuccess.
        TB_UserProfile row = DataSupport.where("uid=?", "" + uid).find(TB_UserProfile.class).get(0);
        assertEquals(75f, row.getWeight(), 0.01);
        waitFor(() -> UserConfig.getInstance().isUpUserInfoSuccess());
        assertEquals(180, APIFactory.getInstance().getUserInfo(uid).execute().body().getData().getHeight());
    }

    @Test
    public void goalSetupSendsGoalAndOpensPairing() throws Exception {
        long uid = TestHost.register("hal@example.com", "", "secret1");
        waitForNext(login("hal@example.com", "secret1"));
        // With is_kg false the screen reads the weight field in pounds.
        GoalSettingActivity goal = Robolectric.buildActivity(GoalSettingActivity.class,
                new Intent().putExtra("is_kg", false)).setup().get();
        type(goal, R.id.goal_step_edt, "12000");
        type(goal, R.id.goal_weight_edt, "154");
        TestHost.click(goal.findViewById(R.id.goal_save_btn));
        assertEquals(BleSearchAndConnectActivity.class.getName(), waitForNext(goal));
        assertEquals(12000, APIFactory.getInstance().getGoal(uid).execute().body().getTarget_step());
        // 154 lb at 0.45359 kg per pound is 69.853 kg, which is 0.047 from 69.9 and inside the
        // 0.05 tolerance.
        assertEquals(69.9f, UserConfig.getInstance().getTargetWeight2(), 0.05);
    }

    @Test
    public void countryIsUploadedFromLocation() throws Exception {
        long uid = TestHost.register("ida@example.com", "", "secret1");
        // There is no login here. The uid is set directly so the task has a user to upload for.
        UserConfig.getInstance().setNewUID(uid);
        // The task runs on the background manager, so the test polls the server for the country
        // "DE" instead of checking right away.
        BackgroundThreadManager_upOrdown.getInstance().addTask(new UploadUserPhoneTask("52.52,13.40"));
        waitFor(() -> "DE".equals(server.country(uid)));
    }
}
