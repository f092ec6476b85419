package com.dorsanix.client.component.bean;

import lombok.Data;

/** An error report sent to the log server: the device part is filled by OkHttpUtil.getPhoneInfo. */
@Data
public class AppLog {
    private String appType;
    private String appVersion;
    private String deviceId;
    private String deviceModel;
    private String osVersion;
    private String reqUrl;
    private String reqParam;
    private String errLevel;
    private String errMsg;
    private String eventName;
    private String errCode;
    private String remark;
}
