/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), not served by Maven Central. No IM cloud
 * is reachable: initSDK succeeds only with a non-zero app id (the listeners hear onConnectFailed
 * otherwise), and login succeeds for a non-empty user id and signature once initialised, keeping
 * that user logged in until unInitSDK.
 */
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final List<V2TIMSDKListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = sdkAppID != 0;
        for (V2TIMSDKListener listener : listeners) {
            if (initialized) listener.onConnectSuccess();
            else listener.onConnectFailed(6013, "invalid sdkAppID " + sdkAppID);
        }
        return initialized;
    }

    public synchronized void unInitSDK() {
        initialized = false;
        loginUser = null;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(6013, "sdk not initialized");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
        } else {
            loginUser = userID;
            callback.onSuccess();
        }
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }
}
