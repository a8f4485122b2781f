/*
 * Checks the device tab and the settings screens it leads to. Each test pairs the band through
 * BandHost and then watches which frames reach it. pairedWithSettings also waits for the feature
 * table from the server, which decides the tiles shown, and next follows each startActivity by
 * building the requested activity with its own intent. Most checks take the last frame of a
 * header, or count frames by header, and read specific payload bytes: flag bits, heart zone
 * limits, vibration entries, sport lists and message texts. Dialogs, contacts, cameras, alarms and
 * notifications are driven or faked through Robolectric shadows.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ListView;

import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.activity.AddSportActivity;
import com.galnelor.zeroner_pro.activity.CameraActivity2;
import com.galnelor.zeroner_pro.activity.ContactSortActivity;
import com.galnelor.zeroner_pro.activity.ContactsActivity;
import com.galnelor.zeroner_pro.activity.DeviceSettingActivity;
import com.galnelor.zeroner_pro.activity.HardwareUpdateSuccessActivity;
import com.galnelor.zeroner_pro.activity.ScheduleActivity2;
import com.galnelor.zeroner_pro.activity.SendentaryAcitvity2;
import com.galnelor.zeroner_pro.activity.VibrationSettingActivity;
import com.galnelor.zeroner_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.zeroner_pro.heart.MyAlarmReceiver;
import com.galnelor.zeroner_pro.receiver.NotificationMonitor;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.biz.DeviceSettingsBiz;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.widgets.dialog.GuideDialog;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenuListView;
import com.pelmenex.data_link.TbContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.Band;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceTest extends BandHost {

    /** Pairs the band and waits for its feature table from the server. */
    private MainActivity pairedWithSettings() {
        MainActivity main = pairFromDeviceTab();
        // query_exist turns true once the feature table is stored locally. The tile layout and
        // settings rows depend on that table.
        waitFor(() -> DeviceSettingsBiz.getInstance().query_exist());
        run(1); // the header redraws 200 ms after the battery level
        return main;
    }

    /** Starts the activity the given one asked for. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so each start can be followed only once. Tests that must
        // later return a result to the caller peek the intent first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target with the same intent, so any extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private DeviceSettingActivity settingsPage() {
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.to_set_iv));
        return next(main, DeviceSettingActivity.class);
    }

    /** The flags packet's 16 flag bits. */
    private int flags() {
        // Needs a frame with header 0x14 to have arrived already, which is why callers check
        // band.last(0x14) before calling this.
        byte[] payload = band.last(0x14);
        // The two bytes are read little-endian. For example, 0x08 and 0x02 give 0x0208, which has
        // bits 3 and 9 set.
        return (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8;
    }

    /** Clicks a SwitchItme's switch. */
    private static void toggle(View row) {
        // The switch is taken to be the row's second child.
        TestHost.click(((ViewGroup) row).getChildAt(1));
    }

    @Test
    public void deviceTabShowsTheBandAndTheTilesItsFeatureTableAllows() {
        MainActivity main = pairedWithSettings();
        // The name and the battery text appear once pairing has finished and the header has
        // redrawn.
        TestHost.hasText(main, "I6HR-0A1B");
        TestHost.hasText(main, main.getString(R.string.battery_percent_tv, 80));
        GridLayout grid = main.findViewById(R.id.grid_layout);
        // This band's feature table allows six tiles, with contacts placed first.
        assertEquals(6, grid.getChildCount());
        assertEquals(main.findViewById(R.id.contacts_rl), grid.getChildAt(0));
        // The guide is picked by exact class among all shown dialogs, because other dialogs may be
        // on top of it.
        android.app.Dialog guide = ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == GuideDialog.class).findFirst().get();
        guide.dismiss();
        // Idling runs the dismiss handling that records the guide as seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserConfig.getInstance().isHasGuideDevFrg());
        TestHost.click(main.findViewById(R.id.to_set_iv));
        next(main, DeviceSettingActivity.class);
    }

    @Test
    public void aBandWithoutContactsGetsNoContactsTile() {
        // The band is replaced before pairing, so this other model's feature table is fetched.
        // tearDown then takes the new band out of range.
        band = new Band("I6-7C2D", "C0:11:22:33:44:66");
        MainActivity main = pairedWithSettings();
        GridLayout grid = main.findViewById(R.id.grid_layout);
        assertEquals(4, grid.getChildCount()); // add sport, camera, sedentary, message push
        // indexOfChild returns a negative value for a view that is not in the grid.
        assertTrue(grid.indexOfChild(main.findViewById(R.id.contacts_rl)) < 0);
    }

    @Test
    public void settingsPageWritesItsRowsAndTheChosenLanguage() {
        DeviceSettingActivity page = settingsPage();
        // The settings page shows the band's firmware version.
        TestHost.hasText(page, "1.2.0");
        // Read before the click, because the click changes it. Bit 3 must end at 1 exactly when
        // the format read here was not 24-hour.
        boolean hours24 = UserConfig.getInstance().isIs24Hours();
        TestHost.click(page.findViewById(R.id.time_format));
        waitFor(() -> band.last(0x14) != null && ((flags() >> 3) & 1) == (hours24 ? 0 : 1));
        TestHost.click(page.findViewById(R.id.settings_i6hr_language));
        // Peeked before next consumes it, so the result can be delivered against this same
        // request.
        Intent asked = shadowOf(page).peekNextStartedActivity();
        LanguageSwitchActivity languages = next(page, LanguageSwitchActivity.class);
        ListView list = languages.findViewById(R.id.history_list);
        // Choosing row 4 must make byte 4 of the flags payload equal 4.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertTrue(languages.isFinishing());
        // The language screen's result code and intent are handed back to the page by hand through
        // its shadow.
        shadowOf(page).receiveResult(asked, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        waitFor(() -> band.last(0x14)[4] == 4);
    }

    @Test
    public void eachSwitchSetsItsFlagBit() {
        DeviceSettingActivity page = settingsPage();
        // Rows and bits are paired by index. Each switch starts off, so one toggle must set its
        // bit to 1.
        int[] rows = {R.id.breath_light, R.id.gestures, R.id.auto_sleep, R.id.auto_hr};
        int[] bits = {0, 1, 4, 9};
        for (int i = 0; i < rows.length; i++) {
            int bit = bits[i];
            toggle(page.findViewById(rows[i]));
            waitFor(() -> band.last(0x14) != null && ((flags() >> bit) & 1) == 1);
        }
        // These rows are plain clicks that flip a setting, so the bit is compared with its value
        // just before the click, not with 1. The loop above ensures a flags frame exists for
        // flags() to read.
        int[] clicked = {R.id.unit_of_measurement, R.id.background_color};
        int[] clickedBits = {2, 5};
        for (int i = 0; i < clicked.length; i++) {
            int bit = clickedBits[i];
            int before = (flags() >> bit) & 1;
            TestHost.click(page.findViewById(clicked[i]));
            waitFor(() -> ((flags() >> bit) & 1) != before);
        }
    }

    @Test
    public void heartAlarmZonesFollowAgeAndRejectNarrowRanges() {
        // A birthday 40 years back gives an age of 40. The row is saved before the page opens, so
        // the zones are based on it.
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(UserConfig.getInstance().getNewUID());
        profile.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 40) + "-01-01");
        profile.save();
        DeviceSettingActivity page = settingsPage();
        toggle(page.findViewById(R.id.heart_rate_guide));
        // First use: the 50-60 % zone
        waitFor(() -> band.last(0x54) != null && band.last(0x54)[1] == (byte) 108 && band.last(0x54)[2] == (byte) 90);
        ViewGroup tags = page.findViewById(R.id.tag_layout);
        int[][] zones = {{90, 108}, {109, 126}, {127, 144}, {145, 162}}; // 50-60 % .. 80-90 % of 180
        for (int tag = 0; tag < zones.length; tag++) {
            int[] zone = zones[tag];
            // Each tag sends its zone with the upper limit in byte 1, the lower limit in byte 2
            // and 1 in byte 0. For example, the second tag sends 126 and 109.
            TestHost.click(tags.getChildAt(tag));
            // The casts to byte matter because payload bytes are signed. 144 and 162 read back as
            // -112 and -94.
            waitFor(() -> band.last(0x54) != null && band.last(0x54)[1] == (byte) zone[1] && band.last(0x54)[2] == (byte) zone[0]);
            assertEquals(1, band.last(0x54)[0]);
        }
        com.galnelor.zeroner_pro.widgets.TimeIntervalView picker = page.findViewById(R.id.heart_rate_interval_picker);
        picker.setStartCurrPosition(60); // 100 bpm
        picker.setEndCurrPosition(55); // 105 bpm
        // A range of 100 to 105 bpm is too narrow and brings invalid_data_heart_guide. An end of
        // 90, below the start of 100, brings invalid_interval.
        TestHost.click(page.findViewById(R.id.set_remind_zone));
        assertEquals(page.getString(R.string.invalid_data_heart_guide), ShadowToast.getTextOfLatestToast());
        picker.setEndCurrPosition(40); // 90 bpm
        TestHost.click(page.findViewById(R.id.set_remind_zone));
        assertEquals(page.getString(R.string.invalid_interval), ShadowToast.getTextOfLatestToast());
        // Idles so that work queued by the last click runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addSportOffersTheBandsSportsWithinItsLimitAndWritesTheWeek() {
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.add_sprot_rl));
        AddSportActivity add = next(main, AddSportActivity.class);
        RecyclerView sports = add.findViewById(R.id.sports_rcy);
        assertEquals(5, sports.getAdapter().getItemCount()); // the band's 2..6; 1 is always added
        // Four taps on the first four offered sports, which are 2 to 5. The fourth tap is answered
        // only by the toast.
        for (int i = 0; i < 4; i++) TestHost.clickItem(sports, i);
        assertEquals(add.getString(R.string.sport_cant_add_more), ShadowToast.getTextOfLatestToast());
        TestHost.clickText(add, add.getString(R.string.pelmenex_save));
        // Saving writes seven 0x1B frames. From index 4, the first frame's payload lists sports 2,
        // 3 and 4 and then sport 1.
        waitFor(() -> commandsWith(0x1B) == 7);
        assertArrayEquals(new byte[]{0, 0x20, 3, 2, 0x20, 3, 3, 0x20, 3, 4, 0x20, 3, 1}, band.commands().stream()
                .filter(f -> f[2] == 0x1B).findFirst().map(f -> Arrays.copyOfRange(f, 4, f.length)).get());
        // With is_show false the screen is built before any sport list has come from the band, and
        // saving simply finishes it.
        AddSportActivity waiting = Robolectric.buildActivity(AddSportActivity.class, new Intent().putExtra("is_show", false)).setup().get();
        TestHost.clickText(waiting, waiting.getString(R.string.pelmenex_save)); // saved before the band's list came
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void cameraShootsOnTheBandsKeyAndSwitchesLens() {
        // Camera 0 faces back and camera 1 faces front, so switching the lens must open id 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.camera_rl));
        CameraActivity2 camera = next(main, CameraActivity2.class);
        // Opening the camera screen puts the band in selfie mode. Its shutter key must then save
        // exactly one picture under Pictures/Zeroner.
        waitFor(() -> band.selfie);
        band.pressShutter();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zeroner");
        waitFor(() -> pictures.list() != null && pictures.list().length == 1);
        TestHost.click(camera.findViewById(R.id.camera_switch));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Leaving with the back key turns selfie mode off again.
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !band.selfie);
    }

    @Test
    public void contactsArePickedStoredWrittenToTheBandAndDeleted() throws Exception {
        Robolectric.buildActivity(ContactsActivity.class).setup(); // a phone without contacts
        RoboCursor phone = new RoboCursor();
        phone.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        phone.setResults(new Object[][]{{"Ann", "5551001"}, {"Bob", "5551002"}, {"Cid", "5551003"}});
        // From here on, contact queries return three rows: Ann, Bob and Cid.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.contacts_rl));
        ContactSortActivity saved = next(main, ContactSortActivity.class);
        // With no contacts saved yet, the list page shows its empty page.
        waitFor(() -> saved.findViewById(R.id.no_contact_page).getVisibility() == View.VISIBLE);
        TestHost.clickTitleAction(saved);
        // Peeked before next consumes it, so the picker's result can be delivered against it.
        Intent asked = shadowOf(saved).peekNextStartedActivity();
        ContactsActivity picker = next(saved, ContactsActivity.class);
        RecyclerView all = picker.findViewById(R.id.contacts_ry);
        // Rows 0 and 2 pick Ann and Cid. Saving writes two 0x34 frames and finishes the picker.
        TestHost.clickItem(all, 0);
        TestHost.clickItem(all, 2);
        TestHost.clickText(picker, picker.getString(R.string.pelmenex_save));
        waitFor(picker::isFinishing);
        waitFor(() -> commandsWith(0x34) == 2);
        shadowOf(saved).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        SwipeMenuListView list = saved.findViewById(R.id.listView_swipeMenu);
        waitFor(() -> list.getAdapter().getCount() == 3); // two contacts and the footer
        TestHost.hasText(saved, "Cid");
        // A layout pass creates the row views that openMenu and the later text search look at.
        list.layout(0, 0, 1080, 2000);
        list.openMenu(0);
        // The swipe menu's first action opens a confirm dialog. Confirming deletes Ann, which goes
        // to the band as one 0x35 frame.
        TestHost.click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        waitFor(() -> commandsWith(0x35) == 1);
        list.layout(0, 0, 1080, 2000);
        assertTrue(TestHost.all(list).stream().noneMatch(v -> v instanceof android.widget.TextView && "Ann".equals(((android.widget.TextView) v).getText().toString())));
        // The stored list keeps only Cid, as JSON text, under the current uid.
        waitFor(() -> DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TbContract.class).get(0)
                .getContractInfo().equals("[{\"name\":\"Cid\",\"phone\":\"5551003\"}]"));
        // Under a second user, opening the list page creates a TbContract row of that user's own.
        long other = TestHost.register("other@example.com", "", "secret1"); // another user logs in
        UserConfig.getInstance().setNewUID(other);
        Robolectric.buildActivity(ContactSortActivity.class).setup();
        waitFor(() -> DataSupport.where("uid=?", "" + other).find(TbContract.class).size() == 1);
    }

    /** The number pickers of the dialog on top, set to the values, then confirmed. */
    private static void pick(int... values) {
        // Values go to the NumberPickers in the order the view walk finds them, so callers pass
        // one value per picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int i = 0;
        for (View v : TestHost.all(dialog.getWindow().getDecorView())) {
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[i++]);
        }
        TestHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The text of every 0x31 message frame the band got, after its type and 0xFF. */
    private List<String> messages() {
        List<String> texts = new ArrayList<>();
        for (byte[] frame : band.commands()) {
            // frame[3] also counts the type byte and the 0xFF byte, so the text is frame[3] minus
            // 2 bytes starting at index 6. A call from Ann gives "1:Ann".
            if (frame[2] == 0x31) texts.add(frame[4] + ":" + new String(frame, 6, frame[3] - 2, StandardCharsets.UTF_8));
        }
        return texts;
    }

    @Test
    public void vibrationPatternIsSavedAndWritten() {
        pairedWithSettings();
        VibrationSettingActivity page = Robolectric.buildActivity(VibrationSettingActivity.class).setup().get();
        TestHost.click(page.findViewById(R.id.vibration_sms));
        // The SMS row's dialog has two pickers: mode 2 and count 7.
        pick(2, 7);
        assertEquals(7, UserConfig.getInstance().getSmsShakeNum());
        waitFor(() -> band.last(0x16) != null);
        // After three leading bytes the payload holds 3-byte entries, so entry 3 (the SMS one)
        // sits at bytes 12 to 14.
        byte[] shake = band.last(0x16);
        assertArrayEquals(new byte[]{2, 2, 7}, Arrays.copyOfRange(shake, 3 + 3 * 3, 3 + 3 * 4)); // the SMS entry: type, mode, count
    }

    @Test
    public void sedentaryReminderShowsTheBandsSettingAndWritesChanges() {
        MainActivity main = pairedWithSettings();
        // The band's stored window starts at hour 10. The page must read it back before showing 10
        // to 18.
        band.sedentary[1] = 10;
        TestHost.click(main.findViewById(R.id.sedentary_rl));
        SendentaryAcitvity2 page = next(main, SendentaryAcitvity2.class);
        waitFor(() -> UserConfig.getInstance().getSedentaryStart() == 10);
        TestHost.hasText(page, page.getString(R.string.hour_range, 10, 18));
        TestHost.click(page.findViewById(R.id.sedentary_interval));
        pick(2); // 30 minutes
        // The new interval is written into the band's sedentary array at index 3.
        waitFor(() -> band.sedentary[3] == 30);
        TestHost.click(page.findViewById(R.id.sedentary_window));
        pick(20, 8); // a start after the end is not taken
        // The refused window leaves the start hour that was read from the band.
        assertEquals(10, UserConfig.getInstance().getSedentaryStart());
    }

    @Test
    public void scheduleRemindersAreKeptAlarmedAndSentToTheBand() {
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.schedule_rl));
        ScheduleActivity2 page = next(main, ScheduleActivity2.class);
        // The title action opens the new-reminder dialog, and every EditText in it receives the
        // title.
        TestHost.clickTitleAction(page);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (View v : TestHost.all(dialog.getWindow().getDecorView())) {
            if (v instanceof EditText) ((EditText) v).setText("Dentist");
        }
        Calendar tomorrow = Calendar.getInstance();
        // The reminder is dated tomorrow, and the alarm set for it is then found through
        // scheduleAlarms.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        for (View v : TestHost.all(dialog.getWindow().getDecorView())) {
            if (v instanceof DatePicker) ((DatePicker) v).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        }
        TestHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TestHost.hasText(page, "Dentist");
        Intent alarm = scheduleAlarms(page).get(0);
        // The receiver is run directly with the alarm's intent instead of waiting for the time. It
        // sends the title to the band as a type 5 message.
        new MyAlarmReceiver().onReceive(page, alarm);
        waitFor(() -> messages().contains("5:Dentist"));
        ListView list = page.findViewById(R.id.history_list);
        // A long press on row 0 deletes the reminder and also cancels its alarm.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(scheduleAlarms(page).isEmpty());
    }

    private static List<Intent> scheduleAlarms(Activity page) {
        List<Intent> alarms = new ArrayList<>();
        // Reads the saved intents of the PendingIntents held by the shadow AlarmManager and keeps
        // only those carrying EXTRA_SCHEDULE, so other alarms the app sets are ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(page.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.hasExtra(MyAlarmReceiver.EXTRA_SCHEDULE)) alarms.add(intent);
        }
        return alarms;
    }

    @Test
    public void messagePushSendsCallsAndAppsUnlessSwitchedOff() {
        MainActivity main = pairedWithSettings();
        TestHost.click(main.findViewById(R.id.msg_push_rl));
        MsgPushActivity page = next(main, MsgPushActivity.class);
        // Notifications are fed to the service directly. A call goes out as type 1 and an app
        // message as type 4.
        NotificationMonitor monitor = Robolectric.setupService(NotificationMonitor.class);
        monitor.onNotificationPosted(notification("com.chat", Notification.CATEGORY_CALL, "Ann"));
        waitFor(() -> messages().contains("1:Ann"));
        // Switching app push off drops Bob, switching call push off drops Cid, and switching app
        // push back on lets Dan through.
        toggle(page.findViewById(R.id.push_app));
        monitor.onNotificationPosted(notification("com.chat", Notification.CATEGORY_MESSAGE, "Bob"));
        toggle(page.findViewById(R.id.push_call));
        monitor.onNotificationPosted(notification("com.chat", Notification.CATEGORY_CALL, "Cid"));
        toggle(page.findViewById(R.id.push_app));
        monitor.onNotificationPosted(notification("com.chat", Notification.CATEGORY_MESSAGE, "Dan"));
        // Dan is posted last, so waiting for him lets the exact list check also show that Bob and
        // Cid were never sent.
        waitFor(() -> messages().contains("4:Dan"));
        assertEquals(Arrays.asList("1:Ann", "4:Dan"), messages());
    }

    private static StatusBarNotification notification(String app, String category, String title) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "push")
                .setCategory(category).setContentTitle(title).build();
        // Only the category and title vary between notifications. The package name also serves as
        // the op package, and the id is 1.
        return new StatusBarNotification(app, app, 1, null, 0, 0, 0, n, android.os.Process.myUserHandle(), 0);
    }

    @Test
    public void firmwareUpdateDownloadsTheServersImageAndTellsTheBand() {
        DeviceSettingActivity page = settingsPage();
        TestHost.click(page.findViewById(R.id.firmwear_upgrade));
        NewHardwareUpdateActivity1 update = next(page, NewHardwareUpdateActivity1.class);
        View download = update.findViewById(R.id.firmware_download);
        // The download button becomes visible only after the update screen has heard from the
        // server.
        waitFor(() -> download.getVisibility() == View.VISIBLE);
        TestHost.click(download);
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        next(update, HardwareUpdateSuccessActivity.class);
        // The image is saved under the app's files directory as firmware/1.3.0.bin, and afterwards
        // the band receives a 0x05 frame.
        assertTrue(new File(new File(update.getFilesDir(), "firmware"), "1.3.0.bin").length() > 0);
        waitFor(() -> band.last(0x05) != null);
    }
}
