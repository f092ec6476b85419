/*
 * Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: turns a response
 * into a result, then reports it.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Progress of a download, 0..1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
