/*
 * Distinct integer IDs 0 to 5 for SLEEP, HEART, HEARTHOUR, SPORT, WEIGHT and WALK.
 */
package com.galnelor.zeroner_pro.moldel;

public class SportMoldel {
    public static final int HEART = 1;
    public static final int HEARTHOUR = 2;
    public static final int WALK = 5;
    public static final int SLEEP = 0;
    public static final int SPORT = 3;
    public static final int WEIGHT = 4;
}
