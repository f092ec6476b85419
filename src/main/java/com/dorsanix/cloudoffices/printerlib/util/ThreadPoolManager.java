/*
 * Runs submitted tasks on one shared background thread, one at a time in submission order. The
 * instance is created eagerly when the class loads, and executeTask queues work without waiting
 * for it.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolManager {

    private ExecutorService service;

    private static final ThreadPoolManager manager = new ThreadPoolManager();

    private ThreadPoolManager() {
        Runtime.getRuntime().availableProcessors();
        // 采用单个线程顺序执行任务
        service = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void executeTask(Runnable r) {
        service.execute(r);
    }
}
