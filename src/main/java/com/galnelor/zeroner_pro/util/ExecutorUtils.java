/*
 * One shared single-thread executor: tasks given to it, such as LogUtil's file writes, run one at
 * a time in order.
 */
package com.galnelor.zeroner_pro.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 生成单线程工具
 */
public class ExecutorUtils {
    private static final ExecutorService executor=Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutorService(){
        return executor;
    }
}
