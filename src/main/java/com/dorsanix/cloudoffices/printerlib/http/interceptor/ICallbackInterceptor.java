/*
 * Marker for OkHttp callbacks that see each response or failure before the final callback handles
 * it.
 */
package com.dorsanix.cloudoffices.printerlib.http.interceptor;

import okhttp3.Callback;

public interface ICallbackInterceptor extends Callback {
}
