package com.dorsanix.android.broker.component.utils;

import com.dorsanix.android.broker.component.http.been.ResponseBean;

import java.util.UUID;

public class DataUtils {

    /**
     * True when the server handled the request (opFlag) and its service reports success.
     */
    public static boolean checkData(ResponseBean response) {
        return response != null && response.isOpFlag() && response.getServiceResult() != null
                && response.getServiceResult().isSuccess();
    }

    /**
     * A random id of 32 hex digits.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
