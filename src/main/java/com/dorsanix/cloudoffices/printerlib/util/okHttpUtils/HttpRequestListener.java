/*
 * Callback for OkHttpLoader requests: onSuccess gets the parsed ResponseBean and onFailure an
 * error message.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.ResponseBean;

/**
 * ok 网络框架回调
 * 
 */

public interface HttpRequestListener {


    void onSuccess(ResponseBean response);


    void onFailure(String result);
}
