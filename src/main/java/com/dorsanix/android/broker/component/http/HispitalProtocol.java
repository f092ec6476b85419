package com.dorsanix.android.broker.component.http;

import org.json.JSONObject;

/**
 * Reads the payload of a broker server answer:
 * {"opFlag":true,"serviceResult":{"success":true,"errorCode":"","errorMsg":"","data":...}}.
 */
public class HispitalProtocol {

    /**
     * @return serviceResult.data as JSON text, or null when the answer has none
     */
    public static String getContentStr(String response) {
        try {
            JSONObject serviceResult = new JSONObject(response).optJSONObject("serviceResult");
            if (serviceResult == null || serviceResult.isNull("data")) {
                return null;
            }
            return String.valueOf(serviceResult.get("data"));
        } catch (Exception e) {
            return null;
        }
    }
}
