/*
 * Default IGenericsSerializator; it turns a JSON string into the requested class with a plain Gson
 * instance.
 */
package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

import com.google.gson.Gson;

/**
 * 数据解析默认Gson解析
 * <p>
 * 
 */

public class JsonGenericsSerializator implements IGenericsSerializator {
    Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }

}
