package com.galnelor.zeroner_pro.moldel.version_3;

/**
 * The sports a band supports (frame 0x1A) and how many it can show at once.
 */
public class SportType {
    private int[] types;
    private int maxSuport;

    public SportType(int[] types, int maxSuport) {
        this.types = types;
        this.maxSuport = maxSuport;
    }

    public int[] getTypes() {
        return types;
    }

    public int getMaxSuport() {
        return maxSuport;
    }
}
