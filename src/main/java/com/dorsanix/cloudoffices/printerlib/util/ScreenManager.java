/*
 * Keeps one process-wide instance that asks the system DisplayManager for every display and stores
 * the array for later callers. getInstance creates the instance lazily with double-checked
 * locking. init must run before getDisplays, which returns null until then and afterwards the
 * array from the latest init.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

/**
 * 屏幕管理，获取设备的所有显示屏
 */
public class ScreenManager {
    private final String TAG = ScreenManager.class.getSimpleName();
    public static ScreenManager manager;
    private Display[] displays = null;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (manager == null) {
            synchronized (ScreenManager.class) {
                if (manager == null) {
                    manager = new ScreenManager();
                }
            }
        }
        return manager;
    }

    public void init(Context context) {
        DisplayManager display = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        displays = display.getDisplays();
        Log.d(TAG, "init: ----------->" + displays.length);
    }

    public Display[] getDisplays() {
        return displays;
    }


}
