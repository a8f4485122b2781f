/*
 * One unit of work; BackgroundThread calls task() on whichever task is at the queue head.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth.task;

public interface ITask {
    void task();
}
