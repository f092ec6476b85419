/*
 * Contract for an online-status monitor. init supplies the context, the URL tester and the test
 * URLs. start and pause toggle checking, checkCurrentOnlineStatus triggers a check, and
 * currentOnlineStatus reads the latest value. Listeners register for transitions until release.
 */
package com.dorsanix.cloudoffices.printerlib.online.inspector;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsanix.cloudoffices.printerlib.online.listener.OnlineStatusListener;
import com.dorsanix.cloudoffices.printerlib.online.test_url.UrlToServerTester;

import java.util.ArrayList;

public interface OnlineStatusInspector {

    void addOnlineStatusListener(@NonNull OnlineStatusListener listener);

    void removeOnlineStatusListener(@Nullable OnlineStatusListener listener);

    boolean currentOnlineStatus();

    void checkCurrentOnlineStatus();

    void init(@NonNull Context context, @NonNull UrlToServerTester urlToServerTester, ArrayList<String> testUrls);

    void pause();

    void start();

    boolean isStart();

    void release();
}
