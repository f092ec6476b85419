/*
 * Holds process-wide static settings for the printing library and the Application it runs in. init
 * must run before anything else: it stores the application, port number, app type and authorities,
 * then starts the printer service helper and registers the activity tracker for lifecycle
 * callbacks.
 */
package com.dorsanix.cloudoffices.printerlib;

import android.app.Application;
import android.content.Context;

import com.dorsanix.cloudoffices.printerlib.printer.SunmiPrintHelper;
import com.dorsanix.cloudoffices.printerlib.util.AppActivityManager;

public class PrintApplication {

    public static String APP_AUTHORITIES;
    public static String myinfoIPPort = "http://usersystem.vendor.example/static/";

    public static int httpPort = 0;

    public static String appType;
    public static String clinicName;

    private static Application application;

    /**
     * Returns null until init has run.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * The static fields are set before the printer service and lifecycle tracker start, so any
     * code those steps trigger can already read them.
     */
    public static void init(Application application, int httpCode, String type, String appAuthorities){
        PrintApplication.application = application;
        PrintApplication.httpPort = httpCode;
        PrintApplication.appType = type;
        PrintApplication.APP_AUTHORITIES = appAuthorities;
        SunmiPrintHelper.getInstance().initSunmiPrinterService(application);
        application.registerActivityLifecycleCallbacks(AppActivityManager.instance());
    }
    public static Context context;

}
