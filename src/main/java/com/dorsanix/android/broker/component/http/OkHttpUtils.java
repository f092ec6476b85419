package com.dorsanix.android.broker.component.http;

import com.dorsanix.android.broker.component.utils.GsonParseUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The broker's HTTP calls: JSON POSTs answered on OkHttp's worker thread.
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT_60S = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Posts body as JSON with 60 s timeouts. A 2xx answer goes to onSuccess with its body, any
     * other answer or a network error to onFailure.
     */
    public static void postJson60S(String url, Object body, StringCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, GsonParseUtils.toJson(body)))
                    .build();
        } catch (Exception e) {
            callBack.onFailure("postJson60S " + url + " error:" + e.getMessage());
            return;
        }
        CLIENT_60S.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try (Response r = response) {
                    text = r.body() != null ? r.body().string() : "";
                } catch (IOException e) {
                    callBack.onFailure(e.getMessage());
                    return;
                }
                if (response.isSuccessful()) {
                    callBack.onSuccess(text);
                } else {
                    callBack.onFailure(response.code() + ":" + text);
                }
            }
        });
    }
}
