package com.galnelor.zeroner_pro.util;

/**
 * The app's debug switches and server addresses. SERVER is the one setting for every host the app
 * calls (its own server, weather and geocoding); it comes from the system property
 * "zeroner.server" and points at this machine by default.
 */
public class Constants {
    public static final String SERVER = System.getProperty("zeroner.server", "http://localhost:8089/");
    public static final String WEATHER_URL = SERVER + "weather";
    public static final String UPGRADE_DOWNLOAD = SERVER + "deviceservice/device/downloadUpgrade";
    public static final String GEOCODE_URL = SERVER + "maps/api/geocode/json";

    public static class Debug {
        public static boolean DEBUG = false;
        public static boolean flag = false;
    }
}
