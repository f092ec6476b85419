package com.dorsanix.android.broker.component.http;

/**
 * Answer of an HTTP call: the response body on success, an error text otherwise.
 */
public interface StringCallBack {
    void onSuccess(String str);

    void onFailure(String str);
}
