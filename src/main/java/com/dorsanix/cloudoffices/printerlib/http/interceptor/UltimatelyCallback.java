/*
 * Final OkHttp callback that turns a finished call into one onSuccess or onFailed on an
 * IIDCallback. Every result is first shown to the interceptors. HTTP status 400 and above, or a
 * parse exception, becomes a failure; otherwise the parsed object is the success. Delivery happens
 * on the OkHttp thread or is posted to the main thread, as the callback chooses, and a tracked
 * call is then removed from its manager.
 */
package com.dorsanix.cloudoffices.printerlib.http.interceptor;

import android.os.Handler;
import android.os.Looper;

import com.dorsanix.cloudoffices.printerlib.http.callback.IIDCallback;
import com.dorsanix.cloudoffices.printerlib.http.manager.ICallManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UltimatelyCallback implements Callback {

    private int id = ICallManager.NO_ID;
    private ICallManager callManager;
    private IIDCallback callback;
    /**
     * Bound to the main looper so callbacks that are not asynchronous are posted there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Call call;
    private ArrayList<ICallbackInterceptor> interceptors;

    public UltimatelyCallback(IIDCallback callback) {
        this.callback = callback;
    }

    /**
     * Used for tracked calls; the interceptor list is the manager's own, so interceptors added
     * later also apply here.
     */
    public UltimatelyCallback(ICallManager callManager, IIDCallback callback, Call call, int id, ArrayList<ICallbackInterceptor> interceptors) {
        this.callManager = callManager;
        this.callback = callback;
        this.call = call;
        this.id = id;
        this.interceptors = interceptors;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        System.err.println("test :" + call.request().url());
        if (interceptors != null && !interceptors.isEmpty()) {
            for (ICallbackInterceptor interceptor : interceptors) {
                interceptor.onFailure(call, e);
            }
        }
        e.printStackTrace();
        failedCallback(e.getMessage());
        removeCall();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (interceptors != null && !interceptors.isEmpty()) {
            for (ICallbackInterceptor interceptor : interceptors) {
                interceptor.onResponse(call, response);
            }
        }
        // The body is closed unread, and the failure text is just the code, for example "404".
        if (response.code() >= 400) {
            response.close();
            failedCallback(response.code()+"");
            removeCall();
            return;
        }
        Object object = null;
        try {
            object = callback.onParseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            failedCallback("parse response body error : " + e.getMessage());
            removeCall();
            return;
        }
        successCallback(object);
        removeCall();
    }

    private void failedCallback(String desc) {
        if (callback.isAsynCallback()) {
            callback.onFailed(id, desc);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(id, desc);
                }
            });
        }
    }

    private void successCallback(Object data) {
        if (callback.isAsynCallback()) {
            callback.onSuccess(id, data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id, data);
                }
            });
        }
    }

    /**
     * Runs at most once for an id: it unregisters only when a manager and a real id are present,
     * then drops the manager so later calls return early. Callbacks made through the one-argument
     * constructor never reach a manager.
     */
    private void removeCall() {
        if (callManager == null) {
            return;
        }
        if (id == ICallManager.NO_ID && call == null) {
            return;
        }
        if (id != ICallManager.NO_ID) {
            callManager.removeCall(id, call);
        }
        callManager = null;
    }
}
