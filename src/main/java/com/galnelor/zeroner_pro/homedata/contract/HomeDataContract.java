package com.galnelor.zeroner_pro.homedata.contract;

import com.galnelor.zeroner_pro.homedata.data.HomeSleepData;

public class HomeDataContract {
    public interface HomeDataView {
        void refreshActivity(int step, int calorie, int goalStep);

        /** heart holds 24 hourly averages, 0 where none; lastHeart is the latest measured value. */
        void refreshHeart(int[] heart, int lastHeart, boolean hasData);

        void refreshSleep(HomeSleepData sleepData);

        void refreshWeather();
    }
}
