package com.dorsanix.client.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorsanix.client.component.bean.AppConfigDataBean;
import com.dorsanix.client.component.databases.DaoMaster;
import com.dorsanix.client.component.databases.DaoSession;
import com.dorsanix.client.component.service.LocationService;

/**
 * The client component's application: holds its context, the configuration the hosting app gives
 * (createAppConfigDataBean), the greenDAO session, the main thread handler, the location service
 * and the SMS code timer.
 */
public class DorsanixCloudApplication extends Application {
    public static final String DB_NAME = "dorsanix_client.db";
    private static DorsanixCloudApplication instance;
    private static AppConfigDataBean appConfigDataBean = new AppConfigDataBean();
    private static DaoSession daoSession;
    private static CountTimer countTimer;
    public static Handler handler;
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        appConfigDataBean = createAppConfigDataBean();
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        locationService = new LocationService(this);
        countTimer = new CountTimer();
    }

    /** The hosting app's settings; an app overrides this to fill them. */
    protected AppConfigDataBean createAppConfigDataBean() {
        return new AppConfigDataBean();
    }

    public static AppConfigDataBean getAppConfigDataBean() {
        return appConfigDataBean;
    }

    public static Context getApplicationsContext() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static CountTimer getCountTimer() {
        return countTimer;
    }
}
