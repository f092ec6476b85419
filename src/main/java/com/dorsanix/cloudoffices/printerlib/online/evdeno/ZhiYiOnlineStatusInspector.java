/*
 * Reacts to the outcome of a server reachability test. On success it cancels any pending retry
 * timer, adds the tested server's scheme, host and optional port to the parsed JSON reply as
 * "mainDomain", hands the result to the "ServiceInfoComponent" component, and reports online
 * unless getOldOnlineStatus already says so. On failure it reports offline if the status was
 * online, then schedules checkCurrentOnlineStatus to run again after DELAY on a shared Timer. The
 * timer field is created and cleared under one lock with double-checked tests.
 */
package com.dorsanix.cloudoffices.printerlib.online.evdeno;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorsanix.cloudoffices.printerlib.online.inspector.AbsOnlineStatusInspector;
import com.dorsanix.cloudoffices.printerlib.online.inspector.TestResult;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.HttpUrl;

public class ZhiYiOnlineStatusInspector extends AbsOnlineStatusInspector {
    /**
     * Retry delay in milliseconds (20 s), passed to Timer.schedule after each failed test.
     */
    private final static long DELAY = 20000;
    /**
     * Created lazily on failure, then cancelled and nulled on success; a cancelled Timer accepts
     * no new tasks, so nulling it lets the next failure build a fresh one.
     */
    private Timer testTimer;
    private Object lock = new Object();
    @Override
    public void onTestSuccess(TestResult result) {
        System.err.println("test onTestSuccess");
        // Double-checked: the outer test skips the lock when no timer exists, and the inner one
        // repeats it because another caller may have cleared the field in between.
        if (testTimer != null) {
            synchronized (lock) {
                if (testTimer != null) {
                    testTimer.cancel();
                    testTimer = null;
                }
            }
        }
        String json = (String) result.getObj();
        Map map = null;
        try {
            map = GsonUtils.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
        }catch (Exception e) {
            System.err.println(json);
            e.printStackTrace();
            onTestFailed(null);
            return;
        }
        // An answer without content (the text null) parses to no map: a failed test, as above.
        if (map == null) {
            onTestFailed(null);
            return;
        }
        String mainDomain = null;
        HttpUrl httpUrl = HttpUrl.parse(result.getTestUrl());
        String http;
        if (httpUrl.isHttps()) {
            http = "https://";
        }else {
            http = "http://";
        }
        String mainHost = httpUrl.url().getHost();
        int port = httpUrl.url().getPort();
        if (port == -1) {
            mainDomain = http + mainHost + "/";
        }else {
            mainDomain = http + mainHost + ":" + port + "/";
        }
        map.put("mainDomain", mainDomain);
        json = GsonUtils.toJson(map);

        CC cc = CC.obtainBuilder("ServiceInfoComponent").addParam("json", json).build();
        cc.call();

        // When the status is already online, the service info above is still refreshed, but no
        // change is announced again.
        if (getOldOnlineStatus()) {
            return;
        }

        notifyOnlineStatusChange(true);
    }

    @Override
    public void onTestFailed(TestResult result) {
        System.err.println("test onTestFailed");
        if (getOldOnlineStatus()) {
            notifyOnlineStatusChange(false);
        }
        // Same double-checked creation as in onTestSuccess; the schedule call below runs outside
        // the lock.
        if (testTimer == null) {
            synchronized (lock) {
                if (testTimer == null) {
                    testTimer = new Timer();
                }
            }
        }
        // Each failure adds one one-shot task that fires once after DELAY.
        testTimer.schedule(new ZhiYiTestTask(), DELAY);
    }

    /**
     * Runs on the Timer's own thread and only starts a new status check.
     */
    private class ZhiYiTestTask extends TimerTask {
        @Override
        public void run() {
            System.err.println("test timer perform");
            checkCurrentOnlineStatus();
        }
    }
}
