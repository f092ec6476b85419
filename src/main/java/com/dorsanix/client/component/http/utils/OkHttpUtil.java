/*
 * Holds the single OkHttpClient, with 15 s connect and 30 s read timeouts, that Http and
 * DownloadUtil also use. postAndKeep is the common path for the small gateway calls: it posts
 * JSON, adds ACCESS-TOKEN when a token is given and, on a 2xx answer, stores the raw body text in
 * SpUtils under a key, or drops it when there is no key. Failures are only logged.
 */
package com.dorsanix.client.component.http.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.dorsanix.client.component.bean.AppLog;
import com.dorsanix.client.component.http.HttpService;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.client.component.utils.SystemUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The shared OkHttp client and the small gateway calls whose answers are only kept: the device's
 * public IP (SpUtils "netIp"), the accelerated line (SpUtils "acceleratedLink"), error logs and the
 * Sunmi serial number report.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile OkHttpUtil instance;
    /**
     * One client for the whole app means every request shares its connection pool and timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public interface HttpCallBack {
        void onSuccess(String body);

        void onFailure();
    }

    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) instance = new OkHttpUtil();
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Unlike the Retrofit base URL, the path is appended to SERVICE_URL as is, so any path part of
     * SERVICE_URL is kept.
     */
    private static String url(String path) {
        return DorsanixCloudApplication.getAppConfigDataBean().SERVICE_URL + path;
    }

    /** Posts JSON and keeps the answer under the key (if any); failures are only logged. */
    private void postAndKeep(String url, String token, String json, String key) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        // A null token sends no ACCESS-TOKEN header at all.
        if (token != null) builder.header("ACCESS-TOKEN", token);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged under OkHttpUtil, so callers never learn of
                // them.
                Log.w(TAG, url + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // The body is read even for an error status and becomes empty when there is
                    // none; the response is closed afterwards in all cases.
                    String body = r.body() == null ? "" : r.body().string();
                    // The whole answer text is stored, not a field of it, and only for a 2xx
                    // status and a non-null key.
                    if (r.isSuccessful() && key != null) SpUtils.put(key, body);
                }
            }
        });
    }

    public void getNetIp() {
        // Needs no token; the answer is stored under netIp.
        postAndKeep(url(HttpService.GET_NET_IP), null, "{}", "netIp");
    }

    public void getAcceleratedLink(String token) {
        // The answer is stored under acceleratedLink.
        postAndKeep(url(HttpService.GET_ACCELERATED_LINK), token, "{}", "acceleratedLink");
    }

    public void reportSunMiSn(String sn) {
        // The token is read from SpUtils at call time, and the body is the JSON object {"sn":
        // <sn>}; nothing is kept.
        postAndKeep(url(HttpService.REPORT_SUN_MI_SN), (String) SpUtils.get("token", ""),
                GsonUtils.getInstance().toJson(Collections.singletonMap("sn", sn)), null);
    }

    /** A log entry filled with this device and app. */
    public AppLog getPhoneInfo(Context context) {
        // Fills only device and app fields; sendLog adds the event fields.
        AppLog appLog = new AppLog();
        appLog.setAppType(DorsanixCloudApplication.getAppConfigDataBean().APP_TYPE_FOR_ERROR_CODE);
        appLog.setAppVersion(SystemUtil.getAppVersionName(context));
        appLog.setDeviceId(SystemUtil.getAndroidDeviceId(context));
        // Manufacturer and model are joined with one space.
        appLog.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        appLog.setOsVersion(Build.VERSION.RELEASE);
        return appLog;
    }

    public void sendPostRequest(String url, AppLog appLog) {
        // The AppLog is sent as Gson JSON with no token, and the answer is dropped.
        postAndKeep(url, null, GsonUtils.getInstance().toJson(appLog), null);
    }
}
