package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * Shows (true) or hides the main screen's bottom bar.
 */
public class H5bottomBar {
    private final boolean barFlag;

    public H5bottomBar(boolean barFlag) {
        this.barFlag = barFlag;
    }

    public boolean isBarFlag() {
        return barFlag;
    }
}
