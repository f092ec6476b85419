/*
 * Stand-in for the CC component bus (com.billy.cc), which no registry serves.
 * Components register here (the real library registers them at build time); a call is
 * dispatched to the component with that name and waits for the result it sends.
 */
package com.billy.cc.core.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class CC {
    private static final long DEFAULT_TIMEOUT_MS = 30_000;
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static Context application;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final long timeout;
    private final String callId;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile CCResult result;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        timeout = builder.timeout;
        callId = componentName + ":" + IDS.incrementAndGet();
    }

    public static void init(Context app) {
        application = app.getApplicationContext();
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static void sendCCResult(String callId, CCResult ccResult) {
        CC cc = RUNNING.get(callId);
        if (cc != null && cc.result == null) {
            cc.result = ccResult;
            cc.done.countDown();
        }
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    public String getActionName() {
        return actionName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** Calls the component and waits for its result. */
    public CCResult call() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            // Errors here carry only a message; the real CCResult also gives each failure a
            // numeric code, such as the one for a missing component.
            return CCResult.error("component not found: " + componentName);
        }
        RUNNING.put(callId, this);
        try {
            boolean later = component.onCall(this);
            if (!later && result == null) {
                return CCResult.error("component " + componentName + " sent no result for " + actionName);
            }
            if (timeout <= 0) {
                done.await();
            } else if (!done.await(timeout, TimeUnit.MILLISECONDS)) {
                return CCResult.error("timeout: " + componentName + " " + actionName);
            }
            return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return CCResult.error("interrupted");
        } catch (RuntimeException e) {
            return CCResult.error(String.valueOf(e));
        } finally {
            RUNNING.remove(callId);
        }
    }

    public String callAsync() {
        return callAsync(null);
    }

    /** Calls the component on a worker thread; the callback gets the result there. */
    public String callAsync(IComponentCallback callback) {
        new Thread(() -> {
            CCResult r = call();
            if (callback != null) {
                callback.onResult(this, r);
            }
        }, "CC-" + callId).start();
        return callId;
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();
        private long timeout = DEFAULT_TIMEOUT_MS;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNoTimeout() {
            timeout = 0;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
