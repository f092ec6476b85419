/*
 * Stand-in for Meituan-Dianping's Logan log library, which no registry serves.
 * Lines go to the Android log under their type; there is no log file to flush.
 */
package com.dianping.logan;

import android.util.Log;

public final class Logan {
    private Logan() {
    }

    public static void w(String log, int type) {
        Log.i("Logan-" + type, log);
    }

    public static void f() {
    }
}
