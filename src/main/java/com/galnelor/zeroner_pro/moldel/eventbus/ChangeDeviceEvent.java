package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * Posted when a band is bound; hasChangeDev is true when it differs from the one bound before.
 */
public class ChangeDeviceEvent {
    private final boolean hasChangeDev;

    public ChangeDeviceEvent(boolean hasChangeDev) {
        this.hasChangeDev = hasChangeDev;
    }

    public boolean isHasChangeDev() {
        return hasChangeDev;
    }
}
