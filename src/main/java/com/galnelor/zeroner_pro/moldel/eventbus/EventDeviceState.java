package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * The band's device state (frame 0x19) has arrived.
 */
public class EventDeviceState {
}
