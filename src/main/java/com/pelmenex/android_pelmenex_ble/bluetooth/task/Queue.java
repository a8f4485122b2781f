package com.pelmenex.android_pelmenex_ble.bluetooth.task;

import java.util.LinkedList;
import java.util.List;

/**
 * A task queue shared by the main, Bluetooth and task threads; every access is synchronized.
 */
public class Queue<T> {
    private final LinkedList<T> list = new LinkedList<>();

    public synchronized void addTail(T t) {
        list.addLast(t);
    }

    public synchronized void addFirst(T t) {
        list.addFirst(t);
    }

    public synchronized void addAllTail(List<T> items) {
        list.addAll(items);
    }

    /** Inserts after the head, so the running task stays first. */
    public synchronized void addAllSecond(List<T> items) {
        list.addAll(Math.min(1, list.size()), items);
    }

    public synchronized int size() {
        return list.size();
    }

    /** The head, not removed; null when empty. */
    public synchronized T getNew() {
        return list.peekFirst();
    }

    public synchronized T getLast() {
        return list.peekLast();
    }

    /** Removes and returns the head; null when empty. */
    public synchronized T get() {
        return list.pollFirst();
    }

    public synchronized void remove() {
        list.pollFirst();
    }

    public synchronized void remove(T t) {
        list.remove(t);
    }

    public synchronized boolean contains(T t) {
        return list.contains(t);
    }

    public synchronized void clear() {
        list.clear();
    }
}
