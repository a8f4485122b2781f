/*
 * Owns one background thread and the task queue it shares with that thread, as a lazily created
 * singleton. Callers append tasks at the tail, insert lists at the second position, or remove
 * tasks. needWait puts a WaitTask built on the thread's lock and condition at the front, and
 * wakeUp strips leading WaitTasks and signals the thread. The unbind flag is only stored here, for
 * other code to read.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import android.content.Context;

import java.util.List;

/**
 * 新协议管理器
 */
public class NewAgreementBackgroundThreadManager {
    private static final int THREAD_COUNTS = 1;
    private BackgroundThread mBackgroundThread;
    private Queue<ITask> queue;
    private static NewAgreementBackgroundThreadManager instance;
    //是否写入解绑
    private boolean isWriteUnbind;

    private NewAgreementBackgroundThreadManager() {
        queue = new Queue<>();
        // Starting the thread in the constructor means the first getInstance call also starts the
        // only worker; THREAD_COUNTS only feeds its name.
        mBackgroundThread = new BackgroundThread("Thread - " + THREAD_COUNTS, queue);
        mBackgroundThread.start();
    }

    public static NewAgreementBackgroundThreadManager getInstance() {
        if (instance == null) {
            synchronized (NewAgreementBackgroundThreadManager.class) {
                if (instance == null) {
                    instance = new NewAgreementBackgroundThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加写数据的任务
     */
    public void addWriteData(Context context, byte[] data) {
        addTask(new WriteOneDataTask(context, data));
    }

    public void addTask(ITask task) {
        queue.addTail(task);
    }

    /**
     * 需要等待,添加阻塞
     */
    public void needWait() {
        // A second WaitTask is not stacked when the front already holds one, while an empty queue
        // always gets one.
        if (queue.size() > 0) {
            ITask lastTask = queue.getNew();
            if (!(lastTask instanceof WaitTask)) {
                WaitTask waitTask = new WaitTask(mBackgroundThread.getLock(), mBackgroundThread.getCondition());
                queue.addFirst(waitTask);
            }
        } else {
            WaitTask waitTask = new WaitTask(mBackgroundThread.getLock(), mBackgroundThread.getCondition());
            queue.addFirst(waitTask);
        }

    }

    /**
     * 清除阻塞
     */
    public void wakeUp() {
        // Removes every consecutive WaitTask at the front, then wakes the thread even when none
        // was removed.
        while (queue.size() > 0) {
            ITask lastTask = queue.getNew();
            if (lastTask instanceof WaitTask) {
                queue.remove();
            } else {
                break;
            }
        }
        mBackgroundThread.wakeUp();
    }


    /**
     * 从队尾移除写解绑的任务
     */
    public void removeUnbindTask() {
        // Walks back from the tail and stops at the first task that is not an unbind write; for A,
        // U1, B, U2, U3 it removes U3 and U2 and keeps U1.
        while (queue.size() > 0) {
            ITask lastTask = this.getLastTask();
            if (lastTask instanceof WriteOneDataTask && ((WriteOneDataTask) lastTask).isUnbind()) {//写入解绑的任务
                removeTask(lastTask);
            } else {
                break;
            }
        }
    }

    public void addAllTask(List<ITask> tasks) {
        queue.addAllTail(tasks);
    }

    public void addAllTaskAtSecond(List<ITask> tasks) {
        queue.addAllSecond(tasks);
    }

    /**
     * Unlike removeTask(ITask), this drops the front entry and also signals the thread.
     */
    public void removeTask() {
        queue.remove();
        mBackgroundThread.wakeUp();
    }

    public void removeTask(ITask task) {
        queue.remove(task);
    }

    public boolean containsTask(ITask task) {
        return queue.contains(task);
    }

    public int getQueueSize() {
        return queue.size();
    }

    public ITask getLastTask() {
        return queue.getLast();
    }

    public ITask getNowTask() {
        return queue.getNew();
    }

    public void clearQueue() {
        queue.clear();
    }

    public boolean isWriteUnbind() {
        return isWriteUnbind;
    }

    public void setWriteUnbind(boolean writeUnbind) {
        isWriteUnbind = writeUnbind;
    }
}
