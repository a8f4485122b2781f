/*
 * A unit of work with one entry point, task(), taking no arguments.
 */
package com.galnelor.zeroner_pro.task;

public interface ITask {
    void task();
}
