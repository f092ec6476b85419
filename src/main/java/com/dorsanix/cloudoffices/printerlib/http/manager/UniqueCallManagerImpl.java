/*
 * Tracks at most one call per id in a map guarded by the instance lock, and hands out callbacks
 * that share its interceptor list.
 */
package com.dorsanix.cloudoffices.printerlib.http.manager;

import com.dorsanix.cloudoffices.printerlib.http.callback.IIDCallback;
import com.dorsanix.cloudoffices.printerlib.http.interceptor.ICallbackInterceptor;
import com.dorsanix.cloudoffices.printerlib.http.interceptor.UltimatelyCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;

public class UniqueCallManagerImpl implements ICallManager {

    private HashMap<Integer, Call[]> callMap = new HashMap<>();
    private ArrayList<ICallbackInterceptor> interceptors = new ArrayList<>();

    @Override
    public synchronized void addCall(int id, Call call) {
        // A new call for an existing id replaces the old entry, so cancelCall then reaches only
        // the newest call.
        Call[] calls = new Call[1];
        calls[0] = call;
        callMap.put(id, calls);
    }

    @Override
    public synchronized Call[] getCall(int id) {
        return callMap.get(id);
    }

    @Override
    public synchronized void removeCalls(int id) {
        callMap.remove(id);
    }

    @Override
    public void removeCall(int id, Call call) {
        // The call argument is ignored: whatever is stored under the id is removed.
        removeCalls(id);
    }

    @Override
    public void addCallbackInterceptor(ICallbackInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public Callback generateCallback(IIDCallback iidCallback) {
        // Untracked callback with no manager and no interceptors.
        return new UltimatelyCallback(iidCallback);
    }

    @Override
    public Callback generateCallback(int id, Call call, IIDCallback iidCallback) {
        // Passing this lets the callback unregister the id once the call completes.
        return new UltimatelyCallback(this, iidCallback, call, id, interceptors);
    }
}
