package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * The user's avatar has changed.
 */
public class EventUserPhoto {
}
