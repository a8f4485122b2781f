package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Holds the queue while the link is not ready: it waits for wakeUp(), which also removes it.
 */
public class WaitTask implements ITask {
    private final Lock lock;
    private final Condition condition;

    public WaitTask(Lock lock, Condition condition) {
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void task() {
        lock.lock();
        try {
            condition.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }
}
