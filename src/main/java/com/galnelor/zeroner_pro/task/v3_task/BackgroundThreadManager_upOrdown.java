/*
 * Queues ITask jobs on one single-threaded executor, so they run strictly one after another in the
 * order addTask was called. addTask returns at once. Callers share the one instance that
 * getInstance creates lazily.
 */
package com.galnelor.zeroner_pro.task.v3_task;

import com.galnelor.zeroner_pro.task.ITask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs upload and download tasks one at a time, in order, on one background thread.
 */
public class BackgroundThreadManager_upOrdown {
    private static BackgroundThreadManager_upOrdown instance;
    /**
     * The thread is a daemon, so queued or running tasks alone do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "upOrdown");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized BackgroundThreadManager_upOrdown getInstance() {
        if (instance == null) {
            instance = new BackgroundThreadManager_upOrdown();
        }
        return instance;
    }

    public void addTask(final ITask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A RuntimeException is printed and the worker moves on to the next queued task.
                // Errors are not caught.
                try {
                    task.task();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
