package com.galnelor.zeroner_pro.homedata.data;

/**
 * Home guide progress: 1 opens the second guide page; -1 and -2 reload the heart and sleep cards.
 */
public class EventGuide {
    private final int type;

    public EventGuide(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
