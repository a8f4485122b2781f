package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * On the profile wizard: a TO_* type asks for that page; VALUE_CHANGED says a page changed the
 * values shown on the summary.
 */
public class EventProfileChanged {
    public static final int VALUE_CHANGED = 0;
    public static final int TO_GENDER_FRAGMENT = 1;
    public static final int TO_HEIGHT_FRAGMENT = 2;
    public static final int TO_WEIGHT_FRAGMENT = 3;
    public static final int TO_BIRTHDAY_FRAGMENT = 4;
    private final int type;

    public EventProfileChanged(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
