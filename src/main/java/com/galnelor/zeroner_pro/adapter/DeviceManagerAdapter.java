package com.galnelor.zeroner_pro.adapter;

/**
 * Adapter type the main screen reserves for a list of bands.
 */
public class DeviceManagerAdapter {
}
