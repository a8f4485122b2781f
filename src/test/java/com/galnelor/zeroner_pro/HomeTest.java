/*
 * Drives the home tab of MainActivity against the simulated band in the inherited band field. Each
 * test loads the band with steps, sleep segments, heart readings or sport sessions. It then pairs
 * and waits for the sync, and checks the cards and the detail and history screens they open. Every
 * relative day comes from one today snapshot, so the dates a test builds agree with each other.
 * Touch gestures are built by hand and sent straight to onTouchEvent, and guide dialogs are
 * stepped through by tapping the one on top. Some tests also seed or read the server through
 * APIFactory to show that synced data reaches it.
 */
package com.galnelor.zeroner_pro;

import static com.galnelor.zeroner_pro.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.SleepDetailActivity;
import com.galnelor.zeroner_pro.history.heartdetails.activity.HeartDetailsActivity;
import com.galnelor.zeroner_pro.history.heartdetails.activity.HeartHistoryActivity;
import com.galnelor.zeroner_pro.history.sportdetails.activity.SportDetailsActivity;
import com.galnelor.zeroner_pro.history.sportdetails.activity.SportHistoryActivity;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportGuideDialog;
import com.galnelor.zeroner_pro.homedata.view.HomeGuide2Dialog;
import com.galnelor.zeroner_pro.homedata.view.HomeGuideDialog;
import com.galnelor.zeroner_pro.moldel.SyncData;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest extends BandHost {
    /**
     * Captured once per test instance; daysAgo clones it, so every date a test builds stems from
     * this one instant and no call ever shifts it.
     */
    private final Calendar today = Calendar.getInstance();

    private Calendar daysAgo(int days) {
        Calendar day = (Calendar) today.clone();
        // Adding a negative day count rolls the month and year as needed; for example, daysAgo(1)
        // on the first of a month gives the last day of the month before.
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /** Pairs the band, lets the sync end and goes back to the home tab. */
    private MainActivity homeAfterSync() {
        MainActivity main = pairFromDeviceTab();
        // Both conditions are needed, progress at 100 and the sync flag cleared, so the cards are
        // read only after the band's data is stored.
        waitFor(() -> SyncData.getInstance().getProgress() == 100f && !SyncData.getInstance().isSyncDataInfo());
        TestHost.click(main.findViewById(R.id.buttom_chat));
        run(1); // the cards reload 300 ms after a change
        return main;
    }

    /** The home card at this position: 0 activity, 1 heart, 2 sleep. */
    private static View card(MainActivity main, int position) {
        // Relies on the cards being direct children of home_add_layout in that order; a position
        // with no card gives null and the click that follows fails.
        return ((ViewGroup) main.findViewById(R.id.home_add_layout)).getChildAt(position);
    }

    private static void pull(View layout) {
        // All three events share the down time t, so the layout sees one gesture: a press at y 0,
        // a drag 2000 px down over 100 ms, and a release at the same spot.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 2000, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 2000, 0));
    }

    @Test
    public void homeCardsShowTheBandsDayAgainstTheGoal() {
        // Expected numbers: the two segments inside last night, 90 minutes of type 3 and 240 of
        // type 4, make the 5 h 30 total. The 30 minutes of type 5 appear in sleep_parts but are
        // left out of that total. The card's 81 bpm is the last of the twelve readings in hour 8,
        // not their mean of 75.5.
        band.steps = 6500;
        band.kcal = 300;
        band.addSleep(daysAgo(1), 17 * 60, 17 * 60 + 30, 4); // the afternoon before: not last night
        band.addSleep(daysAgo(1), 22 * 60, 23 * 60 + 30, 3);
        band.addSleep(today, 0, 240, 4);
        band.addSleep(today, 240, 270, 5);
        band.addSleep(today, 19 * 60, 20 * 60, 3); // this evening: the next night
        band.addHeartHour(today, 8, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81);
        // The goal is stored as text and saved before the activity starts, so the card shows it as
        // the number 8000.
        UserConfig.getInstance().setTaget_step("8000");
        UserConfig.getInstance().save();
        MainActivity main = homeAfterSync();
        TestHost.hasText(main, "6500");
        TestHost.hasText(main, main.getString(R.string.home_calorie, "300"));
        TestHost.hasText(main, main.getString(R.string.home_goal, 8000));
        TestHost.hasText(main, main.getString(R.string.sleep_total, 5, 30));
        TestHost.hasText(main, main.getString(R.string.sleep_parts, 90, 240, 30));
        TestHost.hasText(main, main.getString(R.string.home_bpm, 81));
    }

    @Test
    public void pullToRefreshSyncsWithTheBandThenReloadsTheCards() {
        MainActivity main = homeAfterSync();
        // Raised after the first sync, so 7000 can only appear once the pull has synced again.
        band.steps = 7000;
        View refresh = main.findViewById(R.id.home_refresh);
        TextView sync = main.findViewById(R.id.synchronous_txt);
        pull(refresh);
        // The pattern needs a percentage of at least 1, so the label must have moved past the
        // start of the new sync.
        waitFor(() -> sync.getText().toString().matches("Syncing [1-9][0-9]*%"));
        waitFor(() -> !SyncData.getInstance().isSyncDataInfo());
        // Time must pass after the sync ends before the success label appears, and more again
        // before the reloaded cards show the new steps.
        run(3);
        assertEquals(main.getString(R.string.sync_success), sync.getText().toString());
        run(2);
        TestHost.hasText(main, "7000");
        // With the band out of range and the link dropped, a pull cannot start a sync and only
        // shows the no-device toast.
        band.inRange = false;
        band.dropLink();
        pull(refresh);
        assertEquals(main.getString(R.string.no_device_client), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherForThePhonesPlaceIsShownInTheChosenUnitAndSentToTheBand() {
        // The phone's position is set through the shadow LocationManager: GPS enabled, with a last
        // known fix at latitude 52.52 and longitude 13.405.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.405);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, berlin);
        pairFromDeviceTab();
        UserConfig.getInstance().setWeatherTime(0); // stale: fetched again on resume, now with the band connected
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView city = main.findViewById(R.id.weather_city);
        // The city name and temperature arrive asynchronously after resume, so they are polled.
        waitFor(() -> "Berlin".contentEquals(city.getText()));
        // The result, 3.74 °C, is shown by its whole part, 3.
        TestHost.hasText(main, "3" + main.getString(R.string.tem_c)); // 30 - 52.52 / 2 degrees
        // The band also receives the weather: the test waits for a frame recorded under 0x1F and
        // checks that its second byte holds the same 3 degrees.
        waitFor(() -> band.last(0x1F) != null);
        assertEquals(3, band.last(0x1F)[1]);
        UserConfig.getInstance().setFahrenheit(true);
        UserConfig.getInstance().save();
        // A new activity reads the saved Fahrenheit choice when it is created.
        MainActivity fahrenheit = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // 37 comes from the whole 3 °C: 3 × 9 / 5 + 32 = 37.4; converting 3.74 instead would give
        // 38.
        TestHost.hasText(fahrenheit, "37" + main.getString(R.string.tem_f)); // 3 °C
    }

    /** Taps a day in a month calendar laid out 700 by 600. */
    private static void tapDay(HistoryCalendar calendar, int year, int month, int day) {
        // A 700 by 600 layout makes each of the seven weekday columns and each week row 100 px
        // wide or tall, which the coordinates below assume.
        calendar.layout(0, 0, 700, 600);
        Calendar first = Calendar.getInstance();
        // clear() drops the time of day, and the month argument here is 1-based, hence month - 1
        // for Calendar.
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK counts from Sunday = 1, so the weekday of the 1st gives the blank cells
        // before it. If the 1st is a Tuesday (3), day 5 is cell 4 + 2 = 6, tapped at x 650, y 50.
        // Day 6 is then cell 7, tapped at x 50, y 150 in the second row.
        int cell = day - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at the centre of the cell; the calendar picks the day from
        // this release.
        calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cell % 7 * 100 + 50, cell / 7 * 100 + 50, 0));
    }

    @Test
    public void sportDetailsShowTheDayInTheUserUnitsAndBrowseTheCalendar() throws Exception {
        // Uploads a walk record for an old day directly, so the details screen can only show that
        // day by asking the server.
        WalkData old = new WalkData();
        old.setDate("20120105");
        old.setStep(1234);
        WalkUpSend up = new WalkUpSend();
        up.setUid(UserConfig.getInstance().getNewUID());
        up.setData(java.util.Collections.singletonList(old));
        APIFactory.getInstance().UpWalkData(up).execute(); // a day only the server has
        band.steps = 5000;
        band.metres = 3219;
        band.kcal = 210;
        // Adds one sport session for today; its 120 is the calorie figure the server is later
        // checked for.
        band.addSport(today, 3, 480, 510, 120, 4200, 3000);
        // Profile unit 2 switches distances to miles, as the assertions on mi show.
        UserConfig.getInstance().setProfileUnit(2);
        UserConfig.getInstance().save();
        MainActivity main = homeAfterSync();
        TestHost.click(card(main, 0));
        SportDetailsActivity details = DeviceTest.next(main, SportDetailsActivity.class);
        TestHost.hasText(details, "5000");
        TestHost.hasText(details, "2.00"); // 3219 m in miles
        TestHost.hasText(details, details.getString(R.string.distance_unit_mi));
        // The single sport session gives the one row in the list.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) details.findViewById(R.id.sport_recycler)).getAdapter().getItemCount());
        TestHost.click(details.findViewById(R.id.month_layout));
        // The month calendar opens on the current month, with its forward arrow hidden.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.calendar_right).getVisibility());
        TextView title = details.findViewById(R.id.calendar_title);
        // Counts the backward steps from the current month to January 2012: (year - 2012) × 12 +
        // the zero-based month, for example 3 × 12 + 2 = 38 three years and two months later. The
        // loop clicks three more times and the title must still read that January, so going back
        // stops there.
        int months = (today.get(Calendar.YEAR) - 2012) * 12 + today.get(Calendar.MONTH);
        for (int i = 0; i < months + 3; i++) TestHost.click(details.findViewById(R.id.calendar_left));
        assertTrue(title.getText().toString().endsWith(" 2012"));
        assertEquals(details.getResources().getStringArray(R.array.months_items)[0] + " 2012", title.getText().toString());
        tapDay(details.findViewById(R.id.calendar_view), 2012, 1, 5);
        // Selecting that day loads its steps from the server, the 1234 uploaded at the start.
        waitFor(() -> "1234".contentEquals(((TextView) details.findViewById(R.id.sport_step_txt)).getText()));
        String uid = "" + UserConfig.getInstance().getNewUID();
        // Waits until every local sport row of this user is flagged as uploaded, then reads the
        // server for the current month to find today's 120 kcal session.
        waitFor(() -> DataSupport.where("uid=? and _uploaded=0", uid).find(TB_v3_sport_data.class).isEmpty());
        assertEquals(120, APIFactory.getInstance().downSportData(query(uid)).execute().body().getData().get(0).getCalorie(), 0.1);
        TestHost.click(details.findViewById(R.id.details_history));
        SportHistoryActivity history = DeviceTest.next(details, SportHistoryActivity.class);
        assertEquals(2, ((ListView) history.findViewById(R.id.history_list)).getAdapter().getCount());
    }

    private SportDownSend query(String uid) {
        SportDownSend query = new SportDownSend();
        query.setUid(Long.parseLong(uid));
        query.setDs(1);
        // Asks for data from the first day of the current month; Calendar months are zero-based,
        // hence the + 1.
        query.setSt(new com.galnelor.zeroner_pro.moldel.DateUtil(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 1).getSyyyyMMddDate());
        return query;
    }

    @Test
    public void heartDetailsShowTheDayAndOpenTheHistory() {
        // Twelve readings from 70 to 92 in steps of 2: the details show their mean 81, their
        // maximum 92 and their minimum 70.
        band.addHeartHour(today, 8, 70, 72, 74, 76, 78, 80, 82, 84, 86, 88, 90, 92);
        band.addHeart(today, 480, 510, 132, 158, 101);
        MainActivity main = homeAfterSync();
        TestHost.click(card(main, 1));
        HeartDetailsActivity details = DeviceTest.next(main, HeartDetailsActivity.class);
        TestHost.hasText(details, "81");
        TestHost.hasText(details, "92");
        TestHost.hasText(details, "70");
        TestHost.click(details.findViewById(R.id.details_history));
        HeartHistoryActivity history = DeviceTest.next(details, HeartHistoryActivity.class);
        // The history has two pages; tapping the second tab moves the pager to index 1.
        android.support.v4.view.ViewPager pager = history.findViewById(R.id.heart_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        TestHost.click(history.findViewById(R.id.heart_tab2));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void sleepDetailsShowLastNightsShares() {
        // Last night spans 250 minutes: 60 of type 3, 150 of type 4 and 40 of type 5. These give
        // shares of 24, 60 and 16 percent and three rows in the list.
        band.addSleep(daysAgo(1), 23 * 60, 23 * 60 + 60, 3);
        band.addSleep(today, 0, 150, 4);
        band.addSleep(today, 150, 190, 5);
        MainActivity main = homeAfterSync();
        TestHost.click(card(main, 2));
        SleepDetailActivity details = DeviceTest.next(main, SleepDetailActivity.class);
        TestHost.hasText(details, details.getString(R.string.percent, 24)); // 60 of 250 minutes
        TestHost.hasText(details, details.getString(R.string.percent, 60));
        TestHost.hasText(details, details.getString(R.string.percent, 16));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) details.findViewById(R.id.detail_ry)).getAdapter().getItemCount());
        TestHost.click(details.findViewById(R.id.details_history));
        SportHistoryActivity history = DeviceTest.next(details, SportHistoryActivity.class);
        assertEquals(1, ((ListView) history.findViewById(R.id.history_list)).getAdapter().getCount());
        // 60 + 150 = 210 minutes gives 3 h 30; the 40 minutes of type 5 are not counted.
        TestHost.hasText(history, history.getString(R.string.sleep_total, 3, 30)); // one night, awake time left out
    }

    /** Taps the guide page on top. */
    private static void nextGuidePage(Class<?> page) {
        // The latest dialog must be of the expected guide class and still showing; tapping its
        // guide_root moves on to the next page.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(page.isInstance(dialog) && dialog.isShowing());
        TestHost.click(dialog.findViewById(R.id.guide_root));
    }

    @Test
    public void guidePagesFollowEachOtherOnce() {
        // On a fresh start with no guide seen, the two home guide pages come in turn and leave the
        // guide type at 2. The sport details screen then shows its own guide and raises the type
        // to 3.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        nextGuidePage(HomeGuideDialog.class);
        nextGuidePage(HomeGuide2Dialog.class);
        assertEquals(2, UserConfig.getInstance().getGuideType());
        TestHost.click(card(main, 0));
        DeviceTest.next(main, SportDetailsActivity.class);
        nextGuidePage(SportGuideDialog.class);
        assertEquals(3, UserConfig.getInstance().getGuideType());
        // Starting another MainActivity must show no new dialog, so each guide appears only once.
        int shown = ShadowDialog.getShownDialogs().size();
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
