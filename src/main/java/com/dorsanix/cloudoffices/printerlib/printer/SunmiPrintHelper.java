/*
 * Keeps one process-wide connection to the built-in printer service. initSunmiPrinterService binds
 * through InnerPrinterManager. The callback then stores the service when it connects and clears it
 * when it disconnects. As a result, getSunmiPrinterService returns null before binding completes,
 * after a disconnect, and when binding failed.
 */
package com.dorsanix.cloudoffices.printerlib.printer;

import android.content.Context;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * 商米内置打印机服务（printerlibrary）的连接，应用启动时由 PrintApplication.init 绑定
 */
public class SunmiPrintHelper {
    private static final SunmiPrintHelper INSTANCE = new SunmiPrintHelper();

    /**
     * Written by the binding callback and read by getSunmiPrinterService, so callers must check
     * for null.
     */
    private SunmiPrinterService sunmiPrinterService;

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }

        @Override
        protected void onDisconnected() {
            sunmiPrinterService = null;
        }
    };

    public static SunmiPrintHelper getInstance() {
        return INSTANCE;
    }

    /** 绑定内置打印机服务；不是商米设备时绑定失败，服务保持为 null */
    public void initSunmiPrinterService(Context context) {
        try {
            // A bind failure is only logged; the service then stays null.
            InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SunmiPrinterService getSunmiPrinterService() {
        return sunmiPrinterService;
    }
}
