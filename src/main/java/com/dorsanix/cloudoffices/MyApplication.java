package com.dorsanix.cloudoffices;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.Utils;
import com.dianping.logan.Logan;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.BrokerComponent;
import com.dorsanix.android.broker.component.entity.ConfigDataBean;
import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.GFComponent;
import com.dorsanix.client.component.bean.AppConfigDataBean;
import com.dorsanix.client.component.bean.event.TencentIMEvent;
import com.dorsanix.client.component.server.JobServeService;
import com.dorsanix.client.component.server.WebAppServer;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.component.PrinterComponent;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.httpservice.UrlHelper;
import com.dorsanix.cloudoffices.printerlib.util.ScreenManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import sunmi.ds.DSKernel;

/**
 * The app: sets up the libraries and components at start (settings storage, component bus with
 * the broker, printer and client components, the client component, broker and printer library with this
 * app's settings, the displays); after the privacy consent initData() starts
 * what reads the device, and initLogs() the log folder once storage may be written.
 */
public class MyApplication extends DorsanixCloudApplication {
    /** Application code of this app in error codes sent to the log server. */
    public static final String APP_TYPE_FOR_ERROR_CODE = "13";
    public static MyApplication application;
    public static DSKernel mDSKernel;

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
        MMKV.initialize(this);
        Utils.init(this);
        CC.init(this);
        CC.registerComponent(new BrokerComponent());
        CC.registerComponent(new PrinterComponent());
        CC.registerComponent(new GFComponent());
        // Pointed at the local stand-in, the broker runs in its test environment (test databases, socket port and keystore).
        BrokerApplication.init(this, UrlHelper.IS_PRINT_DEBUG_LOG, false,
                UrlHelper.IS_BROKER_ONLINE_ENV && UrlHelper.LOCAL_SERVER == null, brokerConfig());
        PrintApplication.init(this, WebAppServer.PORT, APP_TYPE_FOR_ERROR_CODE, getPackageName() + ".fileprovider");
        PrintApplication.context = this;
        if (UrlHelper.LOCAL_SERVER != null) {
            PrintApplication.myinfoIPPort = UrlHelper.LOCAL_SERVER + "/static/";
            PrintConstants.COMMON_PRINTER_PLUGIN_URL = UrlHelper.LOCAL_SERVER + "/p/drive/MPS2.4.7.apk";
        }
        ScreenManager.getInstance().init(this);
        DeviceInfoUtils.initDoubleScreen(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /**
     * The broker's settings, from UrlHelper: its gateway, log server and socket host; the OSS
     * endpoint and its token service are on the gateway. "cloudoffices.rsaPublicKey" gives the key
     * the change files are encrypted with.
     */
    private ConfigDataBean brokerConfig() {
        ConfigDataBean config = new ConfigDataBean();
        config.SERVICE_URL = UrlHelper.SERVICE_URL;
        config.SERVICE_LOG_URL = UrlHelper.SERVICE_LOG_URL;
        config.OSS_ENDPOINT = UrlHelper.SERVICE_URL;
        config.OSSTokenApiUrl = UrlHelper.SERVICE_URL + "/oss/token";
        config.brokerTcpIpPort = UrlHelper.BROKER_TCP_IP_PORT;
        config.RSA_PUBLIC_KEY = System.getProperty("cloudoffices.rsaPublicKey");
        config.APP_TYPE_FOR_ERROR_CODE = APP_TYPE_FOR_ERROR_CODE;
        config.token = (String) SpUtils.get("token", "");
        config.deviceUniqueId = SystemUtil.getAndroidDeviceId(this);
        config.deviceModel = Build.MODEL;
        config.sysVersion = Build.VERSION.RELEASE;
        config.appVersionName = SystemUtil.getAppVersionName(this);
        return config;
    }

    /**
     * Tells the IM screens when the app goes to the background (TencentIMEvent online, 200) and
     * comes back to the foreground (online, 100).
     */
    private static final class ForegroundTracker implements ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) EventBus.getDefault().post(new TencentIMEvent(true, 100));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) EventBus.getDefault().post(new TencentIMEvent(true, 200));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The client component's settings, from UrlHelper. */
    @Override
    protected AppConfigDataBean createAppConfigDataBean() {
        AppConfigDataBean config = new AppConfigDataBean();
        config.SERVICE_URL = UrlHelper.SERVICE_URL;
        config.SERVICE_LOG_URL = UrlHelper.SERVICE_LOG_URL;
        config.SERVICE_OPER_LOG_URL = UrlHelper.SERVICE_OPER_LOG_URL;
        config.APP_TYPE_FOR_ERROR_CODE = APP_TYPE_FOR_ERROR_CODE;
        config.APP_PROCESS_NAME = getPackageName();
        config.screenOrientation = 0;
        config.isNeedSupportLocation = true;
        config.v2TIMSDKListener = new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                EventBus.getDefault().post(new TencentIMEvent(false, 2000));
            }

            @Override
            public void onKickedOffline() {
                EventBus.getDefault().post(new TencentIMEvent(false, 2001));
            }

            @Override
            public void onConnectSuccess() {
                EventBus.getDefault().post(new TencentIMEvent(false, 2003));
            }

            @Override
            public void onUserSigExpired() {
                EventBus.getDefault().post(new TencentIMEvent(false, 2004));
            }
        };
        return config;
    }

    /** After the privacy consent, on every start: downloads, the local web server and the customer display. */
    public void initData() {
        FileDownloader.setup(this);
        JobServeService.enqueueWork(this, new Intent(this, JobServeService.class));
        if (mDSKernel == null) {
            mDSKernel = DSKernel.newInstance();
        }
    }

    /** Once storage may be written: the folder of the app's log files. */
    public void initLogs() {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "logs");
        if (dir.isDirectory() || dir.mkdirs()) {
            Logan.w("log folder " + dir.getAbsolutePath() + ", debuggable " + ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0), 1);
        }
    }
}
