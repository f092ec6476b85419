package com.dorsanix.cloudoffices.printerlib.util.okHttpUtils;

/**
 * 规范请求接口
 */

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
