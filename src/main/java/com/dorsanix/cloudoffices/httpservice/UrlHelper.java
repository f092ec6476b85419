package com.dorsanix.cloudoffices.httpservice;

public class UrlHelper {

    /**
     * These flags are compile-time constants, so classes that read them inline the value and must
     * be recompiled when it changes.
     */
    public static final boolean IS_BROKER_ONLINE_ENV = true;//优先MB,IS_BROKER_ONLINE_ENV为true,使用线上环境

    public static final boolean IS_PRINT_DEBUG_LOG = true;//是否在控制台打印日志

    /**
     * The URLs below are not final, so they can be reassigned at runtime.
     */
    public static String BROKER_TCP_IP_PORT = "https://broker.example/";

    public static String SERVICE_LOG_URL = "https://log.example/log/sendAppErrorLog";//错误日志上传地址

    public static String SERVICE_OPER_LOG_URL = "https://log.example/log/sendAppOperlogLog";//操作日志上传地址

    public static String SERVICE_ASSIGN_WORKER_ID_URL = "https://gateway.example/lid/lid/assignWorkerId";//workerid分配地址

    public static String SERVICE_URL = "https://gateway.example";  //正式环境

    public static int sdkImAppId = 0;//IM sdkAppId

    public static String WEB_PAGE_URL = "https://www.clinicsite.example";//用户协议、隐私政策页面

    /**
     * Runs and tests point every host above at one server on this machine with the system property
     * "cloudoffices.server" (e.g. http://127.0.0.1:8080); without it the hosts stay as named.
     */
    public static final String LOCAL_SERVER = System.getProperty("cloudoffices.server");

    /** The system property "cloudoffices.imAppId", when given, sets the IM app id (sdkImAppId). */
    static {
        sdkImAppId = Integer.getInteger("cloudoffices.imAppId", sdkImAppId);
        if (LOCAL_SERVER != null) {
            BROKER_TCP_IP_PORT = LOCAL_SERVER + "/";
            SERVICE_LOG_URL = LOCAL_SERVER + "/log/sendAppErrorLog";
            SERVICE_OPER_LOG_URL = LOCAL_SERVER + "/log/sendAppOperlogLog";
            SERVICE_ASSIGN_WORKER_ID_URL = LOCAL_SERVER + "/lid/lid/assignWorkerId";
            SERVICE_URL = LOCAL_SERVER;
            WEB_PAGE_URL = LOCAL_SERVER;
        }
    }
}
