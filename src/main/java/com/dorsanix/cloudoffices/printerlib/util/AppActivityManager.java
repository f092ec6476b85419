/*
 * Tracks live activities in creation order through lifecycle callbacks. onActivityCreated appends,
 * onActivityDestroyed removes, and the other callbacks do nothing. One shared instance holds the
 * list. getActivityList hands out that list itself, so callers see later changes and can modify
 * it.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中打开着的 Activity，按打开顺序；由 PrintApplication.init 注册到 Application
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static AppActivityManager instance() {
        return INSTANCE;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 最近打开的、类名为 simpleName 的 Activity；没有时返回 null
     */
    public Activity goToActivity(String simpleName) {
        // Scans from the end so that the newest of several same-named activities wins. Matching is
        // by simple name only, so classes with the same simple name in different packages are not
        // told apart.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
