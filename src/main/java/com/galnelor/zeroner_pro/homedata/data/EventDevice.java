package com.galnelor.zeroner_pro.homedata.data;

/**
 * The band's model is known or has changed.
 */
public class EventDevice {
}
