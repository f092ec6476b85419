/*
 * Reads the whole response body into a string and delivers success or failure on the main thread.
 */
package com.dorsanix.cloudoffices.printerlib.http.callback;

import okhttp3.Response;

public abstract class BodyStringCallback implements IIDCallback<String> {

    @Override
    public String onParseResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public boolean isAsynCallback() {
        return false;
    }
}
