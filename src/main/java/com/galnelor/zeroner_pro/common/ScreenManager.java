package com.galnelor.zeroner_pro.common;

/**
 * The process-wide screen manager the application keeps.
 */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();

    private ScreenManager() {
    }

    public static ScreenManager getScreenManager() {
        return INSTANCE;
    }
}
