package com.dorsanix.android.broker.component.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools for the broker's background work.
 */
public class ThreadPoolUtils {

    public static ExecutorService getFixedPool(int size) {
        return Executors.newFixedThreadPool(size);
    }
}
