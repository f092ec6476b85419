/*
 * Shared constant for packet framing, written after each sent packet's payload.
 */
package com.dorsanix.android.broker.component.socket;

public class Config {
    // 发送数据包的后缀分隔符
    public static final String DATA_PACK_SEPARATOR = "#$&*";

}
