/*
 * Registry of in-flight calls keyed by an integer id, which also produces the callbacks that
 * complete those calls and unregister tracked ones.
 */
package com.dorsanix.cloudoffices.printerlib.http.manager;

import com.dorsanix.cloudoffices.printerlib.http.callback.IIDCallback;
import com.dorsanix.cloudoffices.printerlib.http.interceptor.ICallbackInterceptor;

import okhttp3.Call;
import okhttp3.Callback;

public interface ICallManager {
    /**
     * Sentinel id meaning the call is not tracked.
     */
    int NO_ID = Integer.MIN_VALUE;

    void addCall(int id, Call call);

    Call[] getCall(int id);

    void removeCalls(int id);

    void removeCall(int id, Call call);

    void addCallbackInterceptor(ICallbackInterceptor interceptor);

    Callback generateCallback(IIDCallback iidCallback);

    Callback generateCallback(int id, Call call, IIDCallback iidCallback);

}
