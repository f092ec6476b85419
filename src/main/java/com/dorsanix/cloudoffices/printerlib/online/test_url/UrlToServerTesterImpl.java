/*
 * Checks server reachability by sending one GET per test URL through a shared OkHttp client with
 * 3-second connect and read timeouts. testUrl copies the URL list and starts an ATest round unless
 * one is still running. ATest enqueues one call per URL, each with its own TestRequestCallback
 * that retries up to maxTestCount extra times. A round reports success once every URL answers
 * below 400. It reports failure as soon as any URL runs out of retries, then detaches the other
 * callbacks and cancels their calls. start and pause do nothing.
 */
package com.dorsanix.cloudoffices.printerlib.online.test_url;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlToServerTesterImpl implements UrlToServerTester {

    /* 最大测试 次数 */
    private int maxTestCount = 3;
    private TestCallback callback;
    private OkHttpClient okHttpClient;
    private ATest aTest;

    public UrlToServerTesterImpl() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(3, TimeUnit.SECONDS);
        builder.readTimeout(3, TimeUnit.SECONDS);
        // Keeps at most 3 idle connections, each kept alive for 3 seconds.
        builder.connectionPool(new ConnectionPool(3, 3, TimeUnit.SECONDS));
        okHttpClient = builder.build();
    }


    @Override
    public void testUrl(ArrayList<String> testUrls) {
        // The copy is taken before the busy check, so later changes to the caller's list don't
        // affect this round; the round shrinks this copy as URLs succeed.
        ArrayList<String> testUrlsNew = (ArrayList<String>) testUrls.clone();
        // Fast path without the lock; the check is repeated inside the lock so two concurrent
        // callers can't both start a round.
        if ((aTest != null && aTest.isTesting())) {
            return;
        }

        synchronized (this) {
            if ((aTest != null && aTest.isTesting())) {
                return;
            }

            // The callback is captured now, so setTestCallback must run before testUrl for this
            // round to report anything.
            aTest = new ATest(callback, okHttpClient, testUrlsNew, maxTestCount);
            aTest.test();
        }

    }

    @Override
    public void start() {


    }

    @Override
    public void pause() {

    }

    @Override
    public void setTestCallback(TestCallback callback) {
        this.callback = callback;
    }

    /* 发起一轮 测试 */
    private static class ATest {
        private boolean isTesting;
        private ArrayList<Call> calls = new ArrayList<>();
        private ArrayList<TestRequestCallback> callbacks = new ArrayList<>();
        private TestCallback callback;
        private OkHttpClient okHttpClient;
        private List<String> testUrls;
        private int maxTestCount;
        private TestResultCallback resultCallback = new TestResultCallback() {
            // Lets a round report failure at most once; a success never clears it.
            private boolean isOnFailed = true;

            @Override
            public void onUrlVisitSuccess(String visitSuccessUrl) {
                // Locks this single result callback, which all request callbacks of the round
                // share. Example: with URLs A and B, A's success leaves [B], and B's success
                // empties the list and reports success with a null result.
                synchronized (this) {
                    testUrls.remove(visitSuccessUrl);
                    if (testUrls.isEmpty()) {
                        callback.onTestSuccess(null);
                        isTesting = false;
                    }
                }
            }

            @Override
            public void onUrlVisitFailed(String visitFailedUrl) {
                // Unlocked check so late failures skip the lock; it is repeated inside the lock
                // before reporting.
                if (!isOnFailed) {
                    return;
                }

                synchronized (this) {
                    if (!isOnFailed) {
                        return;
                    }

                    callback.onTestFailed(null);
                    isTesting = false;
                    isOnFailed = false;

                    // Detaching every request callback stops in-flight and retried requests from
                    // reporting, since retries reuse the same callback object; cancelled calls are
                    // then ignored by onFailure's isCanceled check.
                    for (TestRequestCallback requestCallback : callbacks) {
                        requestCallback.release();
                    }

                    for (Call call : calls) {
                        call.cancel();
                    }
                }

            }
        };


        public ATest(TestCallback callback, OkHttpClient okHttpClient, List<String> testUrls, int maxTestCount) {
            this.callback = callback;
            this.okHttpClient = okHttpClient;
            this.testUrls = testUrls;
            this.maxTestCount = maxTestCount;
        }


        public void test() {
            // An empty list leaves isTesting false and sends nothing, so neither callback fires
            // and the next testUrl can start a new round at once.
            isTesting = !testUrls.isEmpty();
            // Iterates a copy because onUrlVisitSuccess removes entries from testUrls, possibly on
            // another thread while this loop runs.
            for (String testUrl : new ArrayList<>(testUrls)) {

                Request request = new Request.Builder()
                        .url(testUrl)
                        .build();
                Call call = okHttpClient.newCall(request);
                this.calls.add(call);
                TestRequestCallback runnable = new TestRequestCallback(testUrl, maxTestCount, resultCallback);
                this.callbacks.add(runnable);
                call.enqueue(runnable);
            }
        }

        public boolean isTesting() {
            return isTesting;
        }

        public interface TestResultCallback {
            void onUrlVisitSuccess(String visitSuccessUrl);

            void onUrlVisitFailed(String visitFailedUrl);
        }
    }

    /* 针对 单个 链接 测试 */
    private static class TestRequestCallback implements Callback {

        private String url;
        private int maxRequestCount;
        /**
         * Counts retries only, not the first attempt.
         */
        private int currentRequestCount = 0;
        private ATest.TestResultCallback resultCallback;

        public TestRequestCallback(String url, int maxRequestCount, ATest.TestResultCallback resultCallback) {
            this.url = url;
            this.maxRequestCount = maxRequestCount;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            //请求已经取消了
            if (call.isCanceled()) {
                return;
            }

            // With maxRequestCount 3 a URL gets its first attempt plus 3 retries, 4 requests in
            // all, before failure is reported; each retry enqueues a fresh clone of the call with
            // this same callback.
            if (currentRequestCount < maxRequestCount) {
                currentRequestCount++;
                call.clone().enqueue(this);
            } else {
                // Shares the lock with release and onResponse, so the round hears at most one
                // result from this URL.
                synchronized (this) {
                    if (resultCallback == null) {
                        return;
                    }
                    resultCallback.onUrlVisitFailed(url);
                    resultCallback = null;
                }
            }

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // Any status below 400 counts as success. This branch is retried like a failed
            // request.
            response.close();
            if (response.code() >= 400) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }

            synchronized (this) {
                if (resultCallback == null) {
                    return;
                }
                resultCallback.onUrlVisitSuccess(url);
                resultCallback = null;
            }
        }

        /**
         * Clearing resultCallback makes any later onFailure or onResponse on this URL return
         * without reporting.
         */
        public void release() {
            synchronized (this) {
                resultCallback = null;
            }

        }
    }


}
