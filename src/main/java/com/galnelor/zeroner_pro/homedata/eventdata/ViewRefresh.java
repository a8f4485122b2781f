package com.galnelor.zeroner_pro.homedata.eventdata;

/**
 * Stored data changed: type is the band frame that brought it (40 sleep, 41 steps, 83 hourly
 * heart), or -1 after a band change.
 */
public class ViewRefresh {
    private final boolean refresh;
    private final int type;

    public ViewRefresh(boolean refresh, int type) {
        this.refresh = refresh;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
