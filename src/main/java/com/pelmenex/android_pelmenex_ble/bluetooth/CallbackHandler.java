package com.pelmenex.android_pelmenex_ble.bluetooth;

import android.os.Handler;

/**
 * Handler a caller may hand to WristBandDevice for its own callbacks.
 */
public class CallbackHandler extends Handler {
}
