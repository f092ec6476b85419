/*
 * Tracks whether the app is online by combining Android connectivity broadcasts with URL
 * reachability tests, and reports changes to listeners on the main thread. init registers a
 * connectivity receiver, seeds the status from network availability and routes tester results
 * through an inner callback. When the network is up and test URLs exist, the tester decides the
 * status; otherwise the status is set directly. notifyOnlineStatusChange posts a change only when
 * it differs from the previous value, and pause and start gate all of this through isRunning.
 */
package com.dorsanix.cloudoffices.printerlib.online.inspector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsanix.cloudoffices.printerlib.online.listener.OnlineStatusListener;
import com.dorsanix.cloudoffices.printerlib.online.test_url.UrlToServerTester;
import com.dorsanix.cloudoffices.printerlib.online.utils.OnlineStatusUtils;
import com.dorsanix.cloudoffices.printerlib.util.AppActivityManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsOnlineStatusInspector implements OnlineStatusInspector, UrlToServerTester.TestCallback {

    /**
     * Guarded by urlLock rather than onlineStatusLock. Adding, removing, clearing and iterating
     * all take that lock.
     */
    private List<OnlineStatusListener> listeners = new ArrayList<>();
    private Context context;
    private ArrayList<String> testUrls;
    private final Object urlLock = new Object();
    private UrlToServerTester urlToServerTester;
    private boolean isRunning;
    private boolean onlineStatus = true;
    /**
     * Null until the first check or test result. It holds the status from before the latest
     * update, and notifyOnlineStatusChange compares against it to suppress repeats.
     */
    private Boolean oldOnlineStatus = null;
    private final Object onlineStatusLock = new Object();
    /**
     * Delivers status changes on the main thread. msg.obj carries a boxed Boolean, which is
     * unboxed back into the online flag.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean online = (boolean) msg.obj;
            callAllListener(online);
        }
    };
    /**
     * Saves the previous status before overwriting it, so the subclass hook can tell whether a
     * real transition happened. Results that arrive after pause are dropped.
     */
    private UrlToServerTester.TestCallback callback = new UrlToServerTester.TestCallback() {
        @Override
        public void onTestSuccess(TestResult result) {
            synchronized (onlineStatusLock) {
                if (!isRunning) {
                    return;
                }
                oldOnlineStatus = onlineStatus;
                onlineStatus = true;
                AbsOnlineStatusInspector.this.onTestSuccess(result);
            }
        }

        @Override
        public void onTestFailed(TestResult result) {
            synchronized (onlineStatusLock) {
                if (!isRunning) {
                    return;
                }
                oldOnlineStatus = onlineStatus;
                onlineStatus = false;
                AbsOnlineStatusInspector.this.onTestFailed(result);
            }
        }
    };

    /**
     * checkCurrentOnlineStatus, pause and start all use fields set here, so init has to run first.
     * The receiver registered here is removed only by release.
     */
    @Override
    public void init(@NonNull Context context, @NonNull UrlToServerTester urlToServerTester, ArrayList<String> testUrls) {
        this.context = context;
        isRunning = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        onlineStatus = OnlineStatusUtils.isNetworkAvailable(context);
        this.testUrls = testUrls;
        this.urlToServerTester = urlToServerTester;
        this.urlToServerTester.setTestCallback(callback);
    }

    @Override
    public void addOnlineStatusListener(@NonNull OnlineStatusListener listener) {
        synchronized (urlLock) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnlineStatusListener(@Nullable OnlineStatusListener listener) {
        if (listeners.size() > 0) {
            synchronized (urlLock) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public boolean currentOnlineStatus() {
        return onlineStatus;
    }

    protected Boolean getOldOnlineStatus() {
        return oldOnlineStatus;
    }

    /**
     * Example: if the status was true and the network is lost, onlineStatus becomes false while
     * lastState stays true, so listeners are told offline. If it was already false, nothing is
     * sent. With network and test URLs, the method returns without changing the status, and the
     * tester's callback decides later.
     */
    @Override
    public void checkCurrentOnlineStatus() {
        synchronized (onlineStatusLock) {
            if (!isRunning) {
                return;
            }
            boolean netWork = OnlineStatusUtils.isNetworkAvailable(context);
            boolean lastState = oldOnlineStatus = onlineStatus;
            if (netWork) {
                if (!testUrls.isEmpty()) {
                    urlToServerTester.testUrl(testUrls);
                } else {
                    onlineStatus = true;
                    if (lastState) {
                        return;
                    }
                    notifyOnlineStatusChange(true);
                }
            } else {
                onlineStatus = false;
                if (!lastState) {
                    return;
                }
                notifyOnlineStatusChange(false);
            }
        }
    }

    /**
     * Forwards only when the value differs from oldOnlineStatus, so repeated identical results
     * coming through the subclass hooks are filtered out.
     */
    protected void notifyOnlineStatusChange(boolean onlineStatus) {
        synchronized (onlineStatusLock) {
            if (!isRunning) {
                return;
            }
            System.err.println("test notifyOnlineStatusChange onlineStatus " + onlineStatus);
            if (oldOnlineStatus == onlineStatus) {
                return;
            }
            Message message = Message.obtain(handler);
            message.obj = onlineStatus;
            message.sendToTarget();
        }
    }

    /**
     * Broadcasts are ignored while no activity is open, so network changes in the background
     * trigger no check and no URL test.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = AppActivityManager.instance().getActivityList().size();
            if (count == 0) {//没有界面时不检查网络状态
                return;
            }
            checkCurrentOnlineStatus();
        }
    };

    /**
     * Holds urlLock during the loop so listeners can't be added or removed mid-iteration. Delivery
     * is skipped if the inspector was paused after the message was posted.
     */
    private void callAllListener(boolean onlineStatus) {
        synchronized (urlLock) {
            if (!isRunning) {
                return;
            }
            System.err.println("test listener :" + listeners);
            for (OnlineStatusListener listener : listeners) {
                if (onlineStatus) {
                    listener.onOnline();
                } else {
                    listener.onOffline();
                }
            }
        }
    }

    @Override
    public void pause() {
        synchronized (onlineStatusLock) {
            isRunning = false;
            urlToServerTester.pause();
        }
    }

    /**
     * Resumes the tester and then re-checks at once, so a change that happened while paused is
     * still reported.
     */
    @Override
    public void start() {
        synchronized (onlineStatusLock) {
            isRunning = true;
            urlToServerTester.start();
            checkCurrentOnlineStatus();
        }
    }

    @Override
    public boolean isStart() {
        return isRunning;
    }

    @Override
    public void release() {
        context.unregisterReceiver(receiver);
        synchronized (urlLock) {
            listeners.clear();
        }
    }
}
