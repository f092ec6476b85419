/*
 * Turns a URL and a parameter object into an OkHttp POST request. The shared instance serializes
 * the object into a request body with the BodyProtocolImpl protocol and adds a date header holding
 * the current epoch milliseconds.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno;

import androidx.annotation.NonNull;

import com.dorsanix.cloudoffices.printerlib.http.protocol.IProtocol;
import com.dorsanix.cloudoffices.printerlib.http.request.IRequestFactory;
import com.dorsanix.cloudoffices.printerlib.util.okHttpUtils.BodyProtocolImpl;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求生产工厂实现
 */

public class RequestFactoryImpl implements IRequestFactory<Object> {
    private static volatile RequestFactoryImpl mInstance;

    private RequestFactoryImpl() {
    }

    /**
     * Double-checked locking: the protocol is set on a local instance before it is published to
     * the volatile field, so no thread can obtain mInstance while its protocol is still null.
     */
    public static RequestFactoryImpl instance() {
        if (mInstance == null) {
            synchronized (RequestFactoryImpl.class) {
                if (mInstance == null) {
                    RequestFactoryImpl instance = new RequestFactoryImpl();
                    instance.protocol = BodyProtocolImpl.instance();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    private IProtocol<? extends RequestBody, ?> protocol;

    @Override
    public Request create(@NonNull String url, @NonNull Object object) {
        RequestBody requestBody = protocol.serializeParam(object);
        return new Request.Builder()
                .url(url)
                .addHeader("date", "" + System.currentTimeMillis())
                .post(requestBody).build();
    }
}
