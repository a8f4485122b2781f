/*
 * Sums one night's segments into deep, light and awake minutes once, when the object is made.
 * Segments with any other activity code are kept in the list but counted in none of the sums.
 */
package com.galnelor.zeroner_pro.homedata.data;

import com.galnelor.zeroner_pro.SQLiteTable.TB_v3_sleep_data;

import java.util.List;

/**
 * One night's sleep: its segments in order, with minutes of deep, light and awake time.
 */
public class HomeSleepData {
    /**
     * The activity codes this class sums; SportHistoryActivity's activity<5 filter also leaves out
     * AWAKE.
     */
    public static final int DEEP = 3;
    public static final int LIGHT = 4;
    public static final int AWAKE = 5;
    private final List<TB_v3_sleep_data> segments;
    private int deep;
    private int light;
    private int awake;

    public HomeSleepData(List<TB_v3_sleep_data> segments) {
        this.segments = segments;
        for (TB_v3_sleep_data s : segments) {
            // Wraps past midnight: 23:30 to 06:00 gives (360 - 1410 + 1440) % 1440 = 390 minutes.
            int minutes = (s.getEnd_time() - s.getStart_time() + 1440) % 1440;
            if (s.getActivity() == DEEP) deep += minutes;
            else if (s.getActivity() == LIGHT) light += minutes;
            else if (s.getActivity() == AWAKE) awake += minutes;
        }
    }

    public List<TB_v3_sleep_data> getSegments() {
        return segments;
    }

    public int getDeep() {
        return deep;
    }

    public int getLight() {
        return light;
    }

    public int getAwake() {
        return awake;
    }

    /** Minutes asleep, deep and light. */
    public int getTotal() {
        // Awake minutes are left out; 300 deep, 120 light and 40 awake give 420.
        return deep + light;
    }
}
