/*
 * Stand-in for the Sunmi printer library (com.sunmi.peripheral.printer), which no registry
 * serves. The real library binds to the printer service on a Sunmi device; off the device this
 * stand-in connects the caller to the in-process built-in printer (woyou.aidlservice.jiuiv5.BuiltInPrinter).
 */
package com.sunmi.peripheral.printer;

import android.content.Context;

import woyou.aidlservice.jiuiv5.BuiltInPrinter;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        callback.onConnected(BuiltInPrinter.get());
        return true;
    }
}
