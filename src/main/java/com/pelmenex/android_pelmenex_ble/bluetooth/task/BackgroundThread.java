package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the head task of the queue. A task leaves the head when its write callback calls
 * removeTask() or when it removes itself; one that is still first after WRITE_TIMEOUT_MS is run
 * again when it asked for a retry, otherwise dropped.
 */
public class BackgroundThread extends Thread {
    private static final long IDLE_WAIT_MS = 100;
    private static final long WRITE_TIMEOUT_MS = 1000;
    private final Queue<ITask> queue;
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    public BackgroundThread(String name, Queue<ITask> queue) {
        super(name);
        this.queue = queue;
        setDaemon(true);
    }

    public Lock getLock() {
        return lock;
    }

    public Condition getCondition() {
        return condition;
    }

    public void wakeUp() {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                ITask task = queue.getNew();
                if (task == null) {
                    await(IDLE_WAIT_MS);
                    continue;
                }
                task.task();
                if (task instanceof WaitTask) {
                    continue;
                }
                if (queue.getNew() == task) {
                    await(WRITE_TIMEOUT_MS);
                }
                if (queue.getNew() == task
                        && !(task instanceof WriteOneDataTask && ((WriteOneDataTask) task).isNeedRetry())) {
                    queue.remove(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void await(long ms) throws InterruptedException {
        lock.lock();
        try {
            condition.await(ms, TimeUnit.MILLISECONDS);
        } finally {
            lock.unlock();
        }
    }
}
