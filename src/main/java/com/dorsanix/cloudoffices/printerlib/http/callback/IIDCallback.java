package com.dorsanix.cloudoffices.printerlib.http.callback;

import okhttp3.Response;

public interface IIDCallback<T> {

    /**
     * 是否在子线程回调
     */
    boolean isAsynCallback();

    /**
     * 解析返回的根数据
     * @param response 返回的原生回调
     * @throws Exception 解析失败的异常
     */
    T onParseResponse(Response response) throws Exception;

    /**
     * id is the value passed to callRequest, or ICallManager.NO_ID when none was given.
     */
    void onSuccess(int id, T data);

    void onFailed(int id, String desc);

}
