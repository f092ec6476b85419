/*
 * Contract for building an OkHttp Request for a URL from a typed parameter.
 */
package com.dorsanix.cloudoffices.printerlib.http.request;

import androidx.annotation.NonNull;

import okhttp3.Request;

/**
 * 请求生产工厂
 */

public interface IRequestFactory<T> {
    Request create(@NonNull String url, @NonNull T param);
}
