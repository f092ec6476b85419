/*
 * Turns a service binding into an IWoyouService: on connect it wraps the binder, keeps it in a
 * package-visible field and passes it to onConnected; on disconnect it calls onDisconnected. Both
 * hooks do nothing here and are meant for subclasses.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class YZSServiceConnection implements ServiceConnection {
    IWoyouService woyouService;
    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        woyouService = IWoyouService.Stub.asInterface(service);
        onConnected(woyouService);
    }
    protected void onDisconnected() {
    }
    protected void onConnected(IWoyouService woyouService) {
    }
}
