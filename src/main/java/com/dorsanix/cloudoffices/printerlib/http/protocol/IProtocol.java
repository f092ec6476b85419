package com.dorsanix.cloudoffices.printerlib.http.protocol;

import androidx.annotation.NonNull;

/**
 * 协议接口
 */

public interface IProtocol<T, P> {
    /**
     * 序列化参数
     */
    T serializeParam(Object param);

    /**
     * 反序列化
     */
    P deserializeRequestBody(@NonNull String body);
}
