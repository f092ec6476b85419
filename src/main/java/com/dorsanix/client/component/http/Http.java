/*
 * Builds a single Retrofit instance over the shared OkHttp client, with Gson conversion and RxJava
 * 1 Observables, and hands out HttpService implementations made from it. It also gives two static
 * helpers that skip Retrofit. post sends raw JSON and reports the body text through a callback.
 * sendLog fills an AppLog with device data and sends it to SERVICE_LOG_URL through OkHttpUtil.
 */
package com.dorsanix.client.component.http;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.AppLog;
import com.dorsanix.client.component.http.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit services on the gateway (AppConfigDataBean.SERVICE_URL) and plain JSON posts. */
public class Http {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built Http.
     */
    private static volatile Http instance;
    private final Retrofit retrofit;

    private Http() {
        // Retrofit needs a base URL that ends in a slash. Every HttpService path starts with a
        // slash, so it resolves from the host root, and any path part of SERVICE_URL is dropped.
        retrofit = new Retrofit.Builder()
                .baseUrl(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_URL + "/")
                .client(OkHttpUtil.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The first call reads SERVICE_URL and builds Retrofit; later changes to the config are not
     * seen by this instance.
     */
    public static Http getInstance() {
        if (instance == null) {
            synchronized (Http.class) {
                if (instance == null) instance = new Http();
            }
        }
        return instance;
    }

    public <T> T getApiService(Class<T> service) {
        // The returned proxy sends nothing until one of its Observables is subscribed.
        return retrofit.create(service);
    }

    /** Posts the JSON to the URL; the callback gets the answer's body, or onFailure for any error status or failure (off the main thread). */
    public static void post(String url, JSONObject params, OkHttpUtil.HttpCallBack callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, params.toString())).build();
        // enqueue runs both callbacks on an OkHttp worker thread, so callers must switch threads
        // before touching views.
        OkHttpUtil.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, which frees the
                // connection.
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        String body;
                        try {
                            // Reading the body can fail partway through, and that case is reported
                            // as onFailure like a network error.
                            body = r.body().string();
                        } catch (IOException e) {
                            callBack.onFailure();
                            return;
                        }
                        callBack.onSuccess(body);
                    } else {
                        // A non-2xx status, or a response with no body, gives onFailure with no
                        // detail.
                        callBack.onFailure();
                    }
                }
            }
        });
    }

    /** Reports an error event to the log server. */
    public static void sendLog(String eventName, String errMsg, String remark, String reqUrl) {
        // Starts from the device and app fields filled by getPhoneInfo, then adds the event data
        // and sets the level to error.
        AppLog appLog = OkHttpUtil.getInstance().getPhoneInfo(DorsanixCloudApplication.getApplicationsContext());
        appLog.setEventName(eventName);
        appLog.setErrMsg(errMsg);
        appLog.setRemark(remark);
        appLog.setReqUrl(reqUrl);
        appLog.setErrLevel("error");
        // The send is fire-and-forget; a failure only goes to logcat.
        OkHttpUtil.getInstance().sendPostRequest(DorsanixCloudApplication.getAppConfigDataBean().SERVICE_LOG_URL, appLog);
    }
}
