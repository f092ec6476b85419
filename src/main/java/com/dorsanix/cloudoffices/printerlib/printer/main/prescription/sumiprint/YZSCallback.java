/*
 * Callback for the printer service whose three methods all do nothing, so results, returned
 * strings and raised errors are ignored.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.sumiprint;

import android.os.RemoteException;

import woyou.aidlservice.jiuiv5.ICallback;

public class YZSCallback extends ICallback.Stub  {

    @Override
    public void onRunResult(boolean isSuccess) throws RemoteException {

    }

    @Override
    public void onReturnString(String result) throws RemoteException {

    }

    @Override
    public void onRaiseException(int code, String msg) throws RemoteException {

    }
}
