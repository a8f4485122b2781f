package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * Band sync progress changed; stop is true once the sync has ended.
 */
public class SyncDataEvent {
    private final boolean stop;

    public SyncDataEvent(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
