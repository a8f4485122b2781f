/*
 * Read-only pair of a type code and a weekRepeat value, both fixed by the constructor.
 */
package com.galnelor.zeroner_pro.moldel;

public class SportTypeWeek {

    private int type;
    private int weekRepeat;

    public SportTypeWeek(int type, int weekRepeat) {
        this.type = type;
        this.weekRepeat = weekRepeat;
    }

    public int getType() {
        return type;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }
}
