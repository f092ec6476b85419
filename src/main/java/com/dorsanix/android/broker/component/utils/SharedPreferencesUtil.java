/*
 * Stores and reads typed values in the "config" SharedPreferences file through SPUtils, with every
 * write committed synchronously. Lists and maps are not stored natively: they are serialized to
 * JSON with one shared Gson instance and saved as strings, then parsed back on read. The list and
 * map readers therefore depend on the string accessors. A missing or empty string reads back as
 * null rather than as an empty collection. getKeyWithDbName lets callers give a key a per-database
 * suffix so values for different databases do not overwrite each other.
 */
package com.dorsanix.android.broker.component.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsanix.android.broker.component.database.manage.DBManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 * @description: sp存取
 */
public class SharedPreferencesUtil {

    /**
     * Name of the preferences file that every method here reads and writes; the SP_ constants
     * below are keys inside it.
     */
    public static String CONFIG = "config";
    public static String SP_BROKER_TOKEN = "sp_broker_token";
    public static String SP_BROKER_NODEID = "sp_broker_nodeId";
    public static String SP_OSS_TOKEN = "sp_oss_token";
    public static String SP_CLEAN_LOCAL_TABLE_UPLOADED_CHANGE_DATA_TIME = "sp_clean_local_table_uploaded_change_data_time";
    public static String SP_LAST_BACKUP_BROKER_DB_DATA_TIME = "sp_last_backup_broker_db_data_time";

    public static String SP_LAST_DATA_VERSION = "sp_last_data_version";

    /**
     * A single Gson instance is reused by all the JSON save and load methods.
     */
    private static Gson gson = new Gson();

    /**
     * 保存数据至sp
     *
     * @param key
     * @param data
     */
    public static void saveStringData(String key, String data) {
        // The trailing true makes SPUtils commit synchronously instead of applying in the
        // background, so the value is on disk when this returns; every writer here does the same.
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public static String getStringData(String key, String defaultVal) {
        return SPUtils.getInstance(CONFIG).getString(key, defaultVal);
    }


    /**
     * 保存数据至sp
     *
     * @param key
     * @param data
     */
    public static void saveIntData(String key, int data) {
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public static int getIntData(String key, int defaultVal) {
        return SPUtils.getInstance(CONFIG).getInt(key, defaultVal);
    }

    /**
     * 保存数据至sp
     *
     * @param key
     * @param data
     */
    public static void saveLongData(String key, Long data) {
        // data must not be null, because it is unboxed to a primitive long when passed to SPUtils.
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public static Long getLongData(String key, Long defaultVal) {
        // defaultVal is unboxed as well, so a null default throws; the result comes back boxed.
        return SPUtils.getInstance(CONFIG).getLong(key, defaultVal);
    }

    /**
     * 保存数据至sp
     *
     * @param key
     * @param data
     */
    public static void saveBoolData(String key, Boolean data) {
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public static Boolean getBoolData(String key, Boolean defaultVal) {
        return SPUtils.getInstance(CONFIG).getBoolean(key, defaultVal);
    }

    /**
     * 清除key
     *
     * @param key
     */
    public static void removeByKey(String key) {
        // Also commits synchronously, which lets saveListData and saveMapData remove a key and
        // immediately rewrite it.
        SPUtils.getInstance(CONFIG).remove(key, true);
    }

    /**
     * 清空所有数据
     */
    public static void removeAll() {
        SPUtils.getInstance(CONFIG).clear(true);
    }

    /**
     * list 数据存入SP
     *
     * @param key
     * @param dataList
     * @return
     */
    public static boolean saveListData(String key, Vector<? extends Object> dataList) {
        try {
            // The old entry is removed first, and any serialization exception is caught so the
            // caller gets false instead of a crash.
            removeByKey(key);//删除老数据
            saveStringData(key, gson.toJson(dataList));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 从sp获取对应数据list
     *
     * @param key
     * @return
     */
    public static Vector<? extends Object> getListData(String key) {
        // A missing key and a stored empty string both read as "", and both make this return null,
        // so callers must null-check.
        String result = getStringData(key, "");
        if (result.equals("")) {
            return null;
        }
        Type listType = new TypeToken<Vector<? extends Object>>() {
        }.getType();
        // The element type is only Object, so Gson returns its generic forms (maps for objects,
        // doubles for numbers, strings) rather than the classes that were saved.
        return gson.fromJson(result, listType);
    }

    /**
     * 保存map数据
     *
     * @param key
     * @param map
     * @return
     */
    public static boolean saveMapData(String key, Map<String, ArrayList<String>> map) {
        try {
            // Same remove-then-write pattern as saveListData; the map is stored as one JSON
            // string.
            removeByKey(key);//删除老数据
            saveStringData(key, gson.toJson(map));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 获取map数据
     *
     * @param key
     * @return
     */
    public static Map<String, ArrayList<String>> getMapData(String key) {
        // Returns null when nothing is stored; otherwise the typed TypeToken rebuilds String keys
        // with ArrayList<String> values.
        String result = getStringData(key, "");
        if (result.equals("")) {
            return null;
        }
        Type mapType = new TypeToken<Map<String, ArrayList<String>>>() {
        }.getType();
        return gson.fromJson(result, mapType);
    }

    /**
     * 根据 db name 获取key,在库之间数据进行隔离
     *
     * @param key
     * @return
     */
    public static String getKeyWithDbName(String key) {
        // Appends "_" and the current database name, e.g. key "k" with database "main" gives
        // "k_main". Values saved under one database are not seen under another.
        return key + "_" +DBManager.getDBName();
    }
}
