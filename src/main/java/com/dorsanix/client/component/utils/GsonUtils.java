/*
 * Holds one Gson, built once behind a static instance and shared by every caller. fromJson and
 * toJson pass straight through to it.
 */
package com.dorsanix.client.component.utils;

import com.google.gson.Gson;

/** One shared Gson. */
public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
