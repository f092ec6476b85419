/*
 * Contract for checking whether a set of URLs reaches the server, with the outcome reported
 * through a TestCallback given to setTestCallback.
 */
package com.dorsanix.cloudoffices.printerlib.online.test_url;

import com.dorsanix.cloudoffices.printerlib.online.inspector.TestResult;

import java.util.ArrayList;

public interface UrlToServerTester {

    void testUrl(ArrayList<String> testUrls);

    void start();

    void pause();

    void setTestCallback(TestCallback callback);

    interface TestCallback {
        void onTestSuccess(TestResult result);

        void onTestFailed(TestResult result);
    }
}
