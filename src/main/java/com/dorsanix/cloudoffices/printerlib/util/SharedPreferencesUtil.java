package com.dorsanix.cloudoffices.printerlib.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 打印设置的存取，与 broker 的 SharedPreferencesUtil 共用 "config" 文件
 */
public class SharedPreferencesUtil {

    public static String CONFIG = "config";

    public static void saveIntData(String key, int data) {
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    public static int getIntData(String key, int defaultVal) {
        return SPUtils.getInstance(CONFIG).getInt(key, defaultVal);
    }

    public static String getStringData(String key, String defaultVal) {
        return SPUtils.getInstance(CONFIG).getString(key, defaultVal);
    }

    public static void saveBoolData(String key, boolean data) {
        SPUtils.getInstance(CONFIG).put(key, data, true);
    }

    public static boolean getBoolData(String key, boolean defaultVal) {
        return SPUtils.getInstance(CONFIG).getBoolean(key, defaultVal);
    }
}
