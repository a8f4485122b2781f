package com.galnelor.zeroner_pro.moldel.eventbus;

/**
 * The user's weight, height or birthday has changed.
 */
public class EventWeightAndHeightAndAge {
}
