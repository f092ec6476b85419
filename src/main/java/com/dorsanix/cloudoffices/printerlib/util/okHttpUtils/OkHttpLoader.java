/*
 * Sends requests to the server through the OkHttpUtils library. Each call wraps the parameter in a
 * BaseProtocol, puts its JSON in a "detail" field and checks that the address parses as a URL. It
 * then runs the request with one timeout for connect, read and write, and with a tag used for
 * later cancellation. Results come back through HttpRequestListener: the parsed ResponseBean on
 * success, or the exception message on failure, after which an online-status check runs. The
 * fixed-timeout variants only pick a timeout and delegate.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.dianping.logan.Logan;
import com.dorsanix.cloudoffices.printerlib.base.BaseProtocol;
import com.dorsanix.cloudoffices.printerlib.http.evdeno.been.ResponseBean;
import com.dorsanix.cloudoffices.printerlib.online.manager.OnlineStatusManager;
import com.dorsanix.cloudoffices.printerlib.util.GsonParseUtils;
import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求封装，参数序列化后放在"detail"字段中提交。
 */

public class OkHttpLoader {
    // 用于存放发给服务器的参数
    public static BaseProtocol baseProtocol;

    public static void postReq(String api, Object param, int readTimeOut, int okHttpTag, final HttpRequestListener requestListener) {
        BaseProtocol protocol = new BaseProtocol(param);
        // readTimeOut is in milliseconds. The static field is overwritten on every call, so it
        // holds only the most recent request's protocol, from whichever thread sent it.
        baseProtocol = protocol;
        Map<String, String> map = new HashMap<>();
        map.put("detail", GsonParseUtils.toJson(protocol.getHispitalProtocol()));
        try {
            // The URL is built only as a check. If it fails, the listener gets the message, Logan
            // records it and no request is sent.
            new URL(api);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (requestListener != null) {
                requestListener.onFailure("" + e.getMessage());
            }
            Logan.w("url:" + api + ",MalformedURLException:" + e.getMessage(), 1);
            Logan.f();
            return;
        }
        RequestCall requestCall = OkHttpUtils.post()
                .url(api)
                .params(map)
                .tag(okHttpTag)
                .build();

        // The anonymous subclass fixes T as ResponseBean, which GenericsCallback needs to find its
        // target class.
        requestCall.connTimeOut(readTimeOut).readTimeOut(readTimeOut).writeTimeOut(readTimeOut).
                execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        /**
                         * DNS排查日志
                         */
                        if (e instanceof SocketTimeoutException) {
                            // Only timeouts log the device IP and DNS, to help tell resolver
                            // trouble from a slow server.
                            Logan.w("url:" + api + ",IP:" + StateUtils.getIP() + ",DNS:" + StateUtils.getDNS(), 1);
                            Logan.f();
                        }

                        if (requestListener != null) {
                            requestListener.onFailure("" + e.getMessage());
                        }

                        // Runs after the listener's onFailure, on every error, including errors
                        // that are not timeouts.
                        OnlineStatusManager.instance().checkOnlineStatus();
                    }

                    @Override
                    public void onResponse(ResponseBean responseBean, int id) {
                        if (requestListener != null) {
                            // The bean is forwarded as parsed; its code is not checked here.
                            requestListener.onSuccess(responseBean);
                        }
                    }

                });
    }

    /**
     * Same flow as postReq, but the request is built with OkHttpUtils.get() and the detail map
     * goes to params.
     */
    public static void getReq(String api, Object param, int readTimeOut, int okHttpTag, final HttpRequestListener requestListener) {
        BaseProtocol protocol = new BaseProtocol(param);
        baseProtocol = protocol;
        Map<String, String> map = new HashMap<>();
        map.put("detail", GsonParseUtils.toJson(protocol.getHispitalProtocol()));
        try {
            new URL(api);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (requestListener != null) {
                requestListener.onFailure("" + e.getMessage());
            }
            Logan.w("url:" + api + ",MalformedURLException:" + e.getMessage(), 1);
            Logan.f();
            return;
        }
        RequestCall requestCall = OkHttpUtils.get()
                .url(api)
                .params(map)
                .tag(okHttpTag)
                .build();

        requestCall.connTimeOut(readTimeOut).readTimeOut(readTimeOut).writeTimeOut(readTimeOut).
                execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        /**
                         * DNS排查日志
                         */
                        if (e instanceof SocketTimeoutException) {
                            Logan.w("url:" + api + ",IP:" + StateUtils.getIP() + ",DNS:" + StateUtils.getDNS(), 1);
                            Logan.f();
                        }

                        if (requestListener != null) {
                            requestListener.onFailure("" + e.getMessage());
                        }

                        OnlineStatusManager.instance().checkOnlineStatus();
                    }

                    @Override
                    public void onResponse(ResponseBean responseBean, int id) {
                        if (requestListener != null) {
                            requestListener.onSuccess(responseBean);
                        }
                    }
                });
    }


    /**
     * 15s超时的请求
     *
     * @param api
     * @param param
     * @param okHttpTag
     * @param requestListener
     */
    public static void postReq15s(String api, Object param, int okHttpTag, final HttpRequestListener requestListener) {
        // 15 * 1000 = 15000 ms for connect, read and write.
        postReq(api, param, 15 * 1000, okHttpTag, requestListener);
    }

    /**
     * 60s超时的请求
     *
     * @param api
     * @param param
     * @param okHttpTag
     * @param requestListener
     */
    public static void postReq60s(String api, Object param, int okHttpTag, final HttpRequestListener requestListener) {
        // 60 * 1000 = 60000 ms.
        postReq(api, param, 60 * 1000, okHttpTag, requestListener);
    }

    public static void getReq15s(String api, Object param, int okHttpTag, final HttpRequestListener requestListener) {
        // 15000 ms, using GET.
        getReq(api, param, 15 * 1000, okHttpTag, requestListener);
    }

    /**
     * 默认为90s超时的请求
     *
     * @param api
     * @param param
     * @param okHttpTag
     * @param requestListener
     */
    public static void postReq(String api, Object param, int okHttpTag, final HttpRequestListener requestListener) {
        // The argument count chooses this overload over the five-argument one; 90 * 1000 = 90000
        // ms.
        postReq(api, param, 90 * 1000, okHttpTag, requestListener);
    }

    /**
     * Each tag is cancelled in turn; a call with no tags does nothing.
     */
    public static void cancelTag(int... okHttpTag) {
        for (int tag : okHttpTag) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }
    }
}
