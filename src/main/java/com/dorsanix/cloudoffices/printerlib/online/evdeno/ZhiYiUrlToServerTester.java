/*
 * Tries a list of server URLs one at a time until one answers. Each attempt POSTs a "detail"
 * parameter built from BaseProtocol. A failed request moves on to the next URL, the first parsed
 * response goes to the callback's onTestSuccess as a TestResult, and running out of URLs calls
 * onTestFailed. Only one ATest round runs at a time, and pause and start control whether new
 * rounds may begin. setTestCallback builds the OkHttpClient that pause cancels calls on, so it
 * must run before pause.
 */
package com.dorsanix.cloudoffices.printerlib.online.evdeno;

import com.dorsanix.cloudoffices.printerlib.base.BaseProtocol;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.ResponseBean;
import com.dorsanix.cloudoffices.printerlib.online.inspector.TestResult;
import com.dorsanix.cloudoffices.printerlib.online.test_url.UrlToServerTester;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.okHttpUtils.GenericsCallback;
import com.dorsanix.cloudoffices.printerlib.util.okHttpUtils.JsonGenericsSerializator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class ZhiYiUrlToServerTester implements UrlToServerTester {
    /**
     * Form parameters shared by every request; only the "detail" entry is set, and it is rewritten
     * before each POST.
     */
    private Map<String, String> map = new HashMap<>();
    private OkHttpClient okHttpClient;
    private TestCallback testCallback;
    private ATest aTest;
    /**
     * Starts true, so rounds can run before start is ever called; only pause sets it false.
     */
    private boolean isRunning = true;
    @Override
    public void setTestCallback(TestCallback testCallback) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.connectionPool(new ConnectionPool(2, 2, TimeUnit.SECONDS));

        okHttpClient = builder.build();
        this.testCallback = testCallback;
    }

    @Override
    public void testUrl(ArrayList<String> urlList) {
        if (!isRunning) {
            return;
        }
        // A shallow copy, so later changes to the caller's list don't alter the round being built.
        ArrayList<String> tmp = (ArrayList<String>) urlList.clone();
        // Unlocked pre-check; it is repeated inside the synchronized block so two callers can't
        // both start a round.
        if (aTest != null && aTest.isTesting()) {
            return;
        }
        synchronized (this) {
            if (!isRunning) {
                return;
            }
            if (aTest != null && aTest.isTesting()) {
                return;
            }
            aTest = new ATest(tmp);
            aTest.test();
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            isRunning = false;
            okHttpClient.dispatcher().cancelAll();
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            isRunning = true;
        }
    }

    private class ATest {
        /**
         * A Stack pops the last entry first, so URLs are tried from the end of the list backwards:
         * for [a, b, c] the order is c, b, a.
         */
        private Stack<String> testStack;
        private boolean isTesting;
        private ATest(ArrayList<String> list) {
            testStack = new Stack<>();
            isTesting = true;
            testStack.addAll(list);
        }

        private void test() {
            // An empty stack means the list was empty or every URL failed; the round ends as
            // failed and isTesting is cleared so a new round may start.
            if (!testStack.isEmpty()) {
                String testUrl = testStack.pop();
                testUrl(testUrl);
            }else {
                testCallback.onTestFailed(null);
                isTesting = false;
            }
        }

        private void testUrl(final String testUrl) {
            // Rebuilt before each attempt and stored in the shared map.
            map.put("detail", GsonParseUtils.toJson(new BaseProtocol(null).getHispitalProtocol()));
            OkHttpUtils.post().url(testUrl).params(map).build().connTimeOut(8000).readTimeOut(8000).writeTimeOut(8000).execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a request error (for example an 8 s timeout), the next URL is tried;
                    // isTesting stays true until the stack empties or a URL answers.
                    test();
                }

                @Override
                public void onResponse(ResponseBean response, int id) {
                    TestResult testResult = new TestResult();
                    // The response content is serialized back to a JSON string, which
                    // ZhiYiOnlineStatusInspector parses into a map again.
                    testResult.setObj(GsonParseUtils.toJson(response.getContent()));
                    testResult.setTestUrl(testUrl);
                    testCallback.onTestSuccess(testResult);
                    // Cleared only after the callback returns, so a new round requested from
                    // inside onTestSuccess is refused.
                    isTesting = false;
                }
            });
        }


        public boolean isTesting() {
            return isTesting;
        }
    }
}
