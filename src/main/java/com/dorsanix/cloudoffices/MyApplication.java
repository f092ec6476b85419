package com.dorsanix.cloudoffices;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.BrokerComponent;
import com.dorsanix.android.broker.component.entity.ConfigDataBean;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.component.PrinterComponent;

/**
 * The application: registers the CC components and starts the libraries.
 * The broker's hosts come from the system property "cloudoffices.server" (default
 * http://127.0.0.1:8080, this machine); "cloudoffices.rsaPublicKey" gives the key its change
 * files are encrypted with.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CC.init(this);
        CC.registerComponent(new BrokerComponent());
        BrokerApplication.init(this, true, false, false, brokerConfig());
        CC.registerComponent(new PrinterComponent());
        // The local web server's port (built-in print templates) is not known yet: 0 until it runs.
        PrintApplication.init(this, 0, null, getPackageName() + ".fileprovider");
        PrintApplication.context = this;
    }

    private static ConfigDataBean brokerConfig() {
        String server = System.getProperty("cloudoffices.server", "http://127.0.0.1:8080");
        ConfigDataBean config = new ConfigDataBean();
        config.SERVICE_URL = server;
        config.OSSTokenApiUrl = server + "/oss/token";
        config.OSS_ENDPOINT = server;
        config.brokerTcpIpPort = server;
        config.RSA_PUBLIC_KEY = System.getProperty("cloudoffices.rsaPublicKey");
        return config;
    }
}
