/*
 * Writes debug messages, prefixed with the current time, to Android logcat at error level and to a
 * Logan log, but only when the application's debug-print flag is on.
 */
package com.dorsanix.android.broker.component.socket;

import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.dianping.logan.Logan;
import com.dorsanix.android.broker.component.BrokerApplication;

public class LogUtil {

    public static void log(Object msg) {
        // Uses the tag "broker" and treats the message as debug, so it prints whenever the global
        // flag allows.
        log("broker", msg);
    }
    public static void log(String tag, Object msg, boolean isDebug) {
        if (!isDebug) return;
        if (BrokerApplication.isIsPrintDebugLog())
        {
            Log.e(tag, TimeUtils.millis2String(System.currentTimeMillis()) + "--" + msg);
            // 同时写入Logan日志
            try {
                Logan.w("访问时间：" + TimeUtils.millis2String(System.currentTimeMillis()) + "--->" + msg, 1);
                Logan.f();
            } catch (Exception e) {
                // A Logan failure is only reported to logcat and never reaches the caller.
                Log.e(tag, "LogUtil.log() error:" + e.getMessage());
            }
        }
    }

    public static void log(String tag, Object msg) {
        log(tag, msg, true);
    }

}
