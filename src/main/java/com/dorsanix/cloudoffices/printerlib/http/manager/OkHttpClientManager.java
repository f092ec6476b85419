/*
 * Builds requests from a relative or absolute address, enqueues them on OkHttp and lets them be
 * cancelled by id. A Builder checks that the client, request factory, domain and call manager are
 * all set. The call manager then records calls made with an id and produces the callback that
 * reports their result. Calls with NO_ID are enqueued with an untracked callback and cannot be
 * cancelled through cancelCall.
 */
package com.dorsanix.cloudoffices.printerlib.http.manager;

import com.dorsanix.cloudoffices.printerlib.http.callback.IIDCallback;
import com.dorsanix.cloudoffices.printerlib.http.error.HttpException;
import com.dorsanix.cloudoffices.printerlib.http.request.IRequestFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientManager {

    private OkHttpClient okHttpClient;
    private IRequestFactory requestFactory;
    private ICallManager callManager;
    private String domain;

    /**
     * The call is registered before it is enqueued, so a cancelCall issued right after still finds
     * it.
     */
    public void callRequest(int id, Request request, IIDCallback callback) {
        Call call = okHttpClient.newCall(request);
        try {
            if (id != ICallManager.NO_ID) {
                callManager.addCall(id, call);
                call.enqueue(callManager.generateCallback(id, call, callback));
            } else {
                call.enqueue(callManager.generateCallback(callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callRequest(Request request, IIDCallback callback) {
        callRequest(ICallManager.NO_ID, request, callback);
    }

    public void callRequest(String subUrl, Object param, IIDCallback callback) {
        callRequest(ICallManager.NO_ID, subUrl, param, callback);
    }

    /**
     * Overloads without a parameter pass a fresh empty Object to the request factory.
     */
    public void callRequest(String subUrl, IIDCallback callback) {
        callRequest(ICallManager.NO_ID, subUrl, new Object(), callback);
    }

    public void callRequest(int id, String subUrl, IIDCallback callback) {
        callRequest(id, subUrl, new Object(), callback);
    }

    public void callRequest(int id, String subUrl, Object param, IIDCallback callback) {
        Request request;
        try {
            // Any address starting with "http", including https, is used as is; otherwise domain
            // is joined by plain concatenation, so domain "D/" and subUrl "print" give "D/print",
            // and a missing separator is not added.
            if (subUrl.startsWith("http")) {
                request = requestFactory.create(subUrl, param);
            } else {
                request = requestFactory.create(domain + subUrl, param);
            }
        } catch (Exception e) {
            // Reported straight away on the caller's thread, whatever isAsynCallback returns.
            callback.onFailed(id, "create custom request failed");
            return;
        }
        callRequest(id, request, callback);
    }

    public void cancelCall(int id) {
        Call[] calls = callManager.getCall(id);
        if (calls == null) {
            return;
        }
        for (int i = 0; i < calls.length; i++) {
            Call call = calls[i];
            // Only calls already enqueued and not yet cancelled are cancelled; the id's entry is
            // removed afterwards either way.
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
        callManager.removeCalls(id);
    }

    /**
     * Copies the current settings into a Builder so a variant, for example one with another
     * domain, can be built.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.setOkHttpClient(okHttpClient);
        builder.setRequestFactory(requestFactory);
        builder.setDomain(domain);
        builder.setCallManager(callManager);
        return builder;
    }

    public static class Builder {

        /**
         * Each build reads these same values, so one Builder can produce several managers.
         */
        Param params = new Param();

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            params.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setDomain(String domain) {
            params.domain = domain;
            return this;
        }

        public Builder setRequestFactory(IRequestFactory factory) {
            params.requestFactory = factory;
            return this;
        }

        public Builder setCallManager(ICallManager callManager) {
            params.callManager = callManager;
            return this;
        }

        public OkHttpClientManager build() {
            OkHttpClientManager okHttpClientManager = new OkHttpClientManager();
            apply(okHttpClientManager);
            return okHttpClientManager;
        }

        /**
         * Fails on the first missing setting with HttpException; an empty domain passes, since
         * only null is checked.
         */
        private void apply(OkHttpClientManager httpClientManager) {
            if (params.okHttpClient == null) {
                throw new HttpException("OkHttpClient cannot be null in the Builder");
            }
            if (params.requestFactory == null) {
                throw new HttpException("RequestFactoryImpl cannot be null in the Builder");
            }
            if (params.domain == null) {
                throw new HttpException("Domain cannot be null in the Builder");
            }
            if (params.callManager == null) {
                throw new HttpException("callManager cannot be null in the builder");
            }
            httpClientManager.okHttpClient = params.okHttpClient;
            httpClientManager.requestFactory = params.requestFactory;
            httpClientManager.callManager = params.callManager;
            httpClientManager.domain = params.domain;
        }
    }

    /**
     * Holds the Builder's pending settings until build copies them into a manager.
     */
    public static class Param {
        private OkHttpClient okHttpClient;
        private IRequestFactory requestFactory;
        private ICallManager callManager;
        private String domain;
    }

}
