package com.dorsanix.client.component.bean;

import com.tencent.imsdk.v2.V2TIMSDKListener;

/** What the hosting app tells the client component at start: its servers, its kind and its options. */
public class AppConfigDataBean {
    /** Base URL of the gateway (scheme, host and port). */
    public String SERVICE_URL;
    public String SERVICE_LOG_URL;
    /** Where the operation log entries (LogEntity) are reported. */
    public String SERVICE_OPER_LOG_URL;
    /** Part of the error codes sent to the log server, naming the app. */
    public String APP_TYPE_FOR_ERROR_CODE;
    public String APP_PROCESS_NAME;
    /** 0 opens web pages in landscape, anything else in portrait. */
    public int screenOrientation;
    public boolean isNeedSupportLocation;
    public V2TIMSDKListener v2TIMSDKListener;
}
