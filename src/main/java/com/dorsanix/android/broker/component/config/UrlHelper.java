/*
 * Builds every broker endpoint URL once, at class load, by joining ProjectIPPort.brokerIPPort, an
 * optional gateway prefix and a service path. For example, with SERVICE_URL "S" and the gateway
 * on, QUERY_NODE_BASE_INFO becomes "S/vdcenter/vchfb/queryNodeBaseInfo". The fields are plain
 * statics, so any code can overwrite a single URL.
 */
package com.dorsanix.android.broker.component.config;

public class UrlHelper {
    /**
     * This flag is read only while the URL fields below are initialized, so changing it after the
     * class loads leaves every URL as it was.
     */
    public static boolean isUseGateway = true;

    public static String QUERY_NODEID_BY_DEVICE_UNIQUEID_AND_DATA_OWNER_ORG = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeIdByDeviceUniqueIdAndDataOwnerOrg";
    public static String QUERY_NODE_BASE_INFO = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeBaseInfo";
    public static String QUERY_NODE_DB_VERSION = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeDbVersion";
    public static String HANDLE_REPORT_NODE_DB_DATA_CHANGE_DOWNLOAD_CONSUME_FAILURE = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/handleReportNodeDbDataChangeDownloadConsumeFailure";
    // SOCKET
    public static String BROKER_SOCKET_LOGIN = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/login";
    public static String QUERY_NODE_DB_DATA_CHANGE_INFO = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeDbDataChangeInfo";
    public static String REPORT_DATA_CHANGE_INFO = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/reportDataChangeInfo";
    public static String QUERY_NODE_DB_DATA_CHANGE_INFO_TOTALNUM_FOR_HTTP = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeDbDataChangeInfoTotalNumForHttp";
    public static String QUERY_OFFLINE_TIME_BY_NODE_ID = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryOffLineTimeByNodeId"; //获取离线时间
    public static String QUERY_NODE_DB_VERSION_LIST = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeDbVersionList"; //查询客户化版本信息列表
    public static String QUERY_NODE_DB_VERSION_STRUCTURE_BY_ID = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/queryNodeDbVersionStructureById"; //查询客户化版本信息结构及增量SQL
    public static String REPORT_NODE_DB_BACKUP = ProjectIPPort.brokerIPPort + (isUseGateway ? "vdcenter/" : "") + "vchfb/reportNodeDbBackup"; // 上传数据库备份文件
    /**
     * This endpoint alone uses the "yzsserver/" gateway prefix and the "bmr/" path instead of
     * "vdcenter/" and "vchfb/".
     */
    public static String SAVE_BUSINESS_MSG_RECORD = ProjectIPPort.brokerIPPort + (isUseGateway ? "yzsserver/" : "") + "bmr/saveBusinessMsgRecord"; // 上报业务消息记录

}
