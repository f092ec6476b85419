package com.dorsanix.android.broker.component.http;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.BrokerApplication;
import com.dorsanix.android.broker.component.entity.ConfigDataBean;
import com.dorsanix.android.broker.component.socket.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the broker's faults: each is logged here and, when the configuration turns log sending
 * on (isSendLog with a SERVICE_LOG_URL), posted to the log service.
 */
public class OkHttpInterceptor {

    public static void sendLog(String api, String param, String errorMsg, String title, String remark) {
        sendLog(api, param, errorMsg, title, remark, "error");
    }

    public static void sendLog(String api, String param, String errorMsg, String title, String remark, String level) {
        LogUtil.log("OkHttpInterceptor", level + " " + api + " " + title + ": " + errorMsg);
        ConfigDataBean config = BrokerApplication.getAppConfigDataBean();
        if (config == null || !config.isSendLog || TextUtils.isEmpty(config.SERVICE_LOG_URL)) {
            return;
        }
        Map<String, Object> log = new HashMap<>();
        log.put("appType", config.APP_TYPE_FOR_LOG);
        log.put("deviceUniqueId", config.deviceUniqueId);
        log.put("appVersion", config.appVersionName);
        log.put("api", api);
        log.put("param", param);
        log.put("errorMsg", errorMsg);
        log.put("title", title);
        log.put("remark", remark);
        log.put("level", level);
        log.put("time", System.currentTimeMillis());
        OkHttpUtils.postJson60S(config.SERVICE_LOG_URL, log, new StringCallBack() {
            @Override
            public void onSuccess(String str) {
            }

            @Override
            public void onFailure(String str) {
                LogUtil.log("OkHttpInterceptor", "sendLog failed: " + str);
            }
        });
    }
}
