/*
 * Keeps one process-wide manager that forwards every online-status call to an
 * OnlineStatusInspector. init() builds a fresh manager, stores the inspector, creates an empty
 * test URL list and passes that same list object to the inspector's init together with the context
 * and tester. addTestUrl and removeTestUrl then change that shared list rather than a copy, while
 * the remaining methods delegate straight to the inspector.
 */
package com.dorsanix.cloudoffices.printerlib.online.manager;

import android.content.Context;

import com.dorsanix.cloudoffices.printerlib.online.inspector.OnlineStatusInspector;
import com.dorsanix.cloudoffices.printerlib.online.listener.OnlineStatusListener;
import com.dorsanix.cloudoffices.printerlib.online.test_url.UrlToServerTester;

import java.util.ArrayList;

/**
 * 在线状态 管理
 */
public class OnlineStatusManager {

    /**
     * Created by init(), so isInit() is false and instance() throws until init() has run. The
     * inspector and test URL list are set there, and every delegating call goes through them.
     */
    private static OnlineStatusManager mInstance;
    private OnlineStatusInspector inspector;
    private ArrayList<String> testUrls;

    private OnlineStatusManager() {
    }

    public static OnlineStatusManager instance() {
        if (mInstance == null) {
            throw new IllegalStateException("Use OnlineStatusManager instance after should preform init method");
        }

        return mInstance;
    }

    /**
     * Calling init a second time replaces the singleton with a new manager and a new empty URL
     * list; this method does not release the previous inspector.
     */
    public static void init(Context context, OnlineStatusInspector inspector, UrlToServerTester tester) {
        mInstance = new OnlineStatusManager();
        mInstance.inspector = inspector;
        mInstance.testUrls = new ArrayList();
        // Runs after the inspector field is set, because it reads the inspector through mInstance.
        mInstance.inspector.init(context, tester, mInstance.testUrls);
    }

    public static boolean isInit() {
        return mInstance != null;
    }

    public void register(OnlineStatusListener listener) {
        this.inspector.addOnlineStatusListener(listener);
    }

    public void unregister(OnlineStatusListener listener) {
        this.inspector.removeOnlineStatusListener(listener);
    }

    public boolean currentOnlineStatus() {
        return this.inspector.currentOnlineStatus();
    }

    public void checkOnlineStatus() {
        this.inspector.checkCurrentOnlineStatus();
    }


    public void addTestUrl(String url) {
        // Duplicates are kept; removeTestUrl deletes only the first equal entry and does nothing
        // if the URL is absent.
        this.testUrls.add(url);
    }

    public void removeTestUrl(String url) {
        this.testUrls.remove(url);
    }

    public void release() {
        this.inspector.release();
    }

    public void pause() {
        this.inspector.pause();
    }

    public void start() {
        this.inspector.start();
    }

    public boolean isStart() {
        return this.inspector.isStart();
    }
}
