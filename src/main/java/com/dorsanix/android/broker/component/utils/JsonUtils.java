package com.dorsanix.android.broker.component.utils;

/**
 * Parses JSON text into beans with the shared Gson.
 */
public class JsonUtils {

    public static <T> T parseJson(String json, Class<T> cls) {
        return GsonParseUtils.gson.fromJson(json, cls);
    }
}
