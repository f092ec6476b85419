package com.dorsanix.cloudoffices;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.component.PrinterComponent;

/**
 * The application: registers the CC components and starts the libraries.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CC.init(this);
        CC.registerComponent(new PrinterComponent());
        // The local web server's port (built-in print templates) is not known yet: 0 until it runs.
        PrintApplication.init(this, 0, null, getPackageName() + ".fileprovider");
        PrintApplication.context = this;
    }
}
