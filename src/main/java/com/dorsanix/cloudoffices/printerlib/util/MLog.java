/*
 * Logs errors under one tag; String.valueOf turns a null message into the text "null".
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.util.Log;

/**
 * 打印库的日志
 */
public class MLog {
    private static final String TAG = "printerlib";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
