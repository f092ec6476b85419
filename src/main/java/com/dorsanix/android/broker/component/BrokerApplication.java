/*
 * Holds process-wide broker settings in static fields that the rest of the component reads through
 * static getters. init stores the host application, the debug-log, database-encryption and
 * online-environment flags and the config bean, then loads the SQLCipher libraries. Until init
 * runs, the getters return null or false.
 */
package com.dorsanix.android.broker.component;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorsanix.android.broker.component.entity.ConfigDataBean;

import net.sqlcipher.database.SQLiteDatabase;

public class BrokerApplication {
    private static Application application;
    private static boolean isPrintDebugLog;
    private static ConfigDataBean appConfigDataBean;
    private static boolean isDBNoNeedEncrypt;
    private static boolean isOnlineEnv;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread no matter
     * which thread posts it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        return application;
    }

    public static ConfigDataBean getAppConfigDataBean() {
        return appConfigDataBean;
    }

    public static boolean isIsPrintDebugLog() {
        return isPrintDebugLog;
    }

    public static boolean isIsDBNoNeedEncrypt() {
        return isDBNoNeedEncrypt;
    }

    public static boolean isIsOnlineEnv() {
        return isOnlineEnv;
    }

    /**
     * SQLCipher's native libraries must be loaded before any encrypted database is opened.
     */
    public static void init(Application app,
                            boolean printDebugLog,
                            boolean dbNoNeedEncrypt,
                            boolean onlineEnv,
                            ConfigDataBean configDataBean) {
        // A later call to init overwrites every value, since the fields are plain statics with no
        // guard.
        application = app;
        isPrintDebugLog = printDebugLog;
        isDBNoNeedEncrypt = dbNoNeedEncrypt;
        appConfigDataBean = configDataBean;
        isOnlineEnv = onlineEnv;
        //初始化 sqlCipher 库
        SQLiteDatabase.loadLibs(app);
    }
}
