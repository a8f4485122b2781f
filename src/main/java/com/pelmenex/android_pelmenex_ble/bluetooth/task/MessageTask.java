/*
 * Collects short typed text messages and pushes them to the wristband through a task run by the
 * background task manager. addMessage keeps at most three pending messages and schedules this
 * singleton once. task sends them only while the BLE link is connected, then removes itself from
 * the manager queue so the next message can schedule it again.
 */
package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import android.content.Context;

import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth2.AndroidBle;
import com.galnelor.zeroner_pro.util.LogUtil;

public class MessageTask implements ITask {
    private Context mContext;
    private Queue<Message> mQueue;
    private static MessageTask instance;

    /**
     * Keeps the application context, so the long-lived singleton holds no shorter-lived context.
     */
    private MessageTask(Context context) {
        mQueue = new Queue<>();
        mContext = context.getApplicationContext();
    }

    public static MessageTask getInstance(Context context) {
        if (null == instance) {
            synchronized (MessageTask.class) {
                if (null == instance) {
                    instance = new MessageTask(context);
                }
            }
        }
        return instance;
    }

    public void addMessage(int type, String msg) {
        Message message = new Message();
        message.type = type;
        message.msg = msg;
        this.addMessage(message);
    }

    private void addMessage(Message message) {
        // Drops one entry before adding when three are already pending, so the queue never holds
        // more than three; for example, a fourth message while three wait still leaves three.
        if (mQueue.size() > 2)
            mQueue.remove();
        mQueue.addTail(message);
        addTask();
    }

    @Override
    public void task() {
        LogUtil.d("执行消息推送");
        AndroidBle androidBle = AndroidBle.getInstance();
        if (null != androidBle) {
            if (androidBle.isConnected()) {
                // The loop relies on get taking each message off the queue; otherwise size would
                // never reach zero.
                while (mQueue.size() > 0) {
                    Message msg = mQueue.get();
                    WristBandDevice.getInstance().writeWristBandFontLibrary(mContext, msg.type, msg.msg);
                }
            }
            // Runs whether or not anything was sent, so on a disconnected link the messages stay
            // queued until the task is scheduled again.
            NewAgreementBackgroundThreadManager.getInstance().removeTask(this);
            // A message added after the drain, while this task was still queued, was not
            // scheduled by addMessage.
            if (androidBle.isConnected() && mQueue.size() > 0) addTask();
        }
    }


    public void addTask() {
        // The contains check keeps a single copy of this singleton in the manager queue, however
        // many messages arrive.
        boolean contains = NewAgreementBackgroundThreadManager.getInstance().containsTask(this);
        if (!contains) {
            NewAgreementBackgroundThreadManager.getInstance().addTask(this);
        }
    }

    private static class Message {
        int type;
        String msg;
    }
}
