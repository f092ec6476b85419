/*
 * Holds one shared Gson set up for print data and converts maps, lists or JSON text into entities.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * 打印数据的 JSON 转换。未指定类型解析出的数字保持整数/小数原样，转成实体时不会变成 "1.0"。
 */
public class GsonParseUtils {

    /**
     * disableHtmlEscaping keeps characters such as < and = unescaped in the JSON this Gson writes.
     */
    public static Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    /**
     * 把已解析的 JSON（Map/List）或 JSON 文本转成实体；null 得到 null
     */
    public static <T> T GsonToBean(Object json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        if (json instanceof String) {
            return gson.fromJson((String) json, cls);
        }
        // A parsed Map or List is written back to a JSON tree and then bound, so a Long 1 ends up
        // in a String field as "1".
        return gson.fromJson(gson.toJsonTree(json), cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
