/*
 * Holds configuration values as public mutable fields that callers read and write directly, with
 * no getters, setters or checks: crypto key strings, service and log URLs, app type codes, device
 * identity, file upload settings and a broker address.
 */
package com.dorsanix.android.broker.component.entity;

/**
 * 配置文件中AES_KEY，RSA_PUBLIC_KEY
 */

public class ConfigDataBean {
    public String AES_KEY;
    public String RSA_PUBLIC_KEY;
    public String SERVICE_LOG_URL;
    public String SERVICE_URL;
    public String APP_TYPE;
    public String APP_TYPE_FOR_ERROR_CODE;
    public String APP_TYPE_FOR_LOG;
    public String token;

    public String dataOwnerOrgId;      //数据所属人的机构id

    public String deviceUniqueId;      //设备唯一id
    public String deviceModel;         //设备型号 iphone11(ios)  MI9(android)
    public String sysVersion;            //设备系统版本 mac:系统内核版本 苹果:ios版本 安卓:安卓操作系统版本
    public String appVersionName;      //app版本号
    public String macAddress;          //设备网络地址
    public String OSS_ENDPOINT;          //文件上传地址
    public String OSSTokenApiUrl;          //oss文件上传凭证接口地址
    public String appVersion;          //app版本version
    //判断是否需要日志流水
    public boolean isSendLog = true;

    public String OSS_NUI_APP_KEY;

    /**
     * The broker address parts are kept as separate strings, so the port stays text until a caller
     * parses it.
     */
    public String serviceIp;
    public String brokerDeviceUniqueId;
    public String brokerTcpIpPort;
}
