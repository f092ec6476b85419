package com.dorsanix.client.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsanix.client.component.DorsanixCloudApplication;

/**
 * The client's key-value settings (token, organisation, cached JSON...), in one SharedPreferences
 * file. get() answers in the type of its default; a double is kept as its text.
 */
public class SpUtils {
    private static final String FILE_NAME = "dorsanix_client_sp";

    private static SharedPreferences sp() {
        return DorsanixCloudApplication.getApplicationsContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored value in the type of def; with a null def, the stored value as it is. */
    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) return def;
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        if (def instanceof Double) return Double.valueOf(sp.getString(key, def.toString()));
        if (def instanceof String) return sp.getString(key, (String) def);
        return sp.getAll().get(key);
    }

    /** Keeps an object as JSON; null removes it. */
    public static void setObject(String key, Object object) {
        put(key, object == null ? null : GsonUtils.getInstance().toJson(object));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        return json == null ? null : GsonUtils.getInstance().fromJson(json, clazz);
    }

    /** Drops what was cached for the web pages of the previous user (menu and message settings). */
    public static void clearH5Cache() {
        sp().edit().remove("toolBarBean").remove("appMessage").apply();
    }
}
