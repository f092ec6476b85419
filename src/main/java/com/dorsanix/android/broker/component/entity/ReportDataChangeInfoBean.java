/*
 * Holds one reported data-change record together with the database column name for each of its
 * fields, so code that reads or writes that table can use the constants instead of literal names.
 * Fields are set and read through plain accessors with no checks. convertFailureBean copies the
 * record into a ReportDataReportFailureBean, a subclass that adds nothing. toString emits a
 * JSON-shaped string of every field.
 */
package com.dorsanix.android.broker.component.entity;

public class ReportDataChangeInfoBean {

    /**
     * Each constant names the column for the field of matching name, but two are spelled
     * differently: COLUMN_NAME_RETRY_TIME holds retry_times for retryTimes, and
     * COLUMN_NAME_CHANGE_DATA_INFO holds change_data_info for changeDataInfoUrl. Changing a value
     * here changes the column that every user of the constant addresses.
     */
    public static final String COLUMN_NAME_DATA_VERSION="data_version";
    public static final String COLUMN_NAME_CHANGE_TYPE="change_type";
    public static final String COLUMN_NAME_NODE_DB_VERSION="node_db_version";
    public static final String COLUMN_NAME_REMARK="remark";
    public static final String COLUMN_NAME_UPDATE_TIME="update_time";
    public static final String COLUMN_NAME_TABLE_NAME="table_name";
    public static final String COLUMN_NAME_CHANGE_DATA_INFO="change_data_info";
    public static final String COLUMN_NAME_EXECUTION_TIME="execution_time";
    public static final String COLUMN_NAME_NODE="node";
    public static final String COLUMN_NAME_CREATE_TIME="create_time";
    public static final String COLUMN_NAME_REPORT_FLAG="report_flag";
    public static final String COLUMN_NAME_ID="id";
    public static final String COLUMN_NAME_IS_DEL="is_del";
    public static final String COLUMN_NAME_RETRY_TIME="retry_times";
    public static final String COLUMN_NAME_ZIP_FILE_PATH="zip_file_path";
    public static final String COLUMN_NAME_TRANSACTION_ID="transaction_id";

    /**
     * Int fields read as 0 and String fields as null until they are set. All times are kept as
     * Strings, so no format is parsed or enforced here.
     */
    private int dataVersion;
    private int changeType;
    private String nodeDbVersion;
    private String remark;
    private String updateTime;
    private String tableName;
    private String changeDataInfoUrl;
    private String executionTime;
    private String node;
    private String createTime;
    private int reportFlag;
    private String id;
    private int isDel;
    private int retryTimes;
    private String zipFilePath;
    private String transactionId;

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setNodeDbVersion(String nodeDbVersion) {
        this.nodeDbVersion = nodeDbVersion;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getNodeDbVersion() {
        return nodeDbVersion;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getTableName() {
        return tableName;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public String getNode() {
        return node;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public String getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getChangeDataInfoUrl() {
        return changeDataInfoUrl;
    }

    public void setChangeDataInfoUrl(String changeDataInfoUrl) {
        this.changeDataInfoUrl = changeDataInfoUrl;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Builds a new failure bean and copies fifteen of the sixteen fields through its setters.
     * retryTimes is not copied, so the result reports 0 for it whatever this bean holds. The
     * copied Strings are shared references, but String is immutable, and later setter calls on
     * this bean do not reach the copy.
     */
    public ReportDataReportFailureBean convertFailureBean(){

        ReportDataReportFailureBean failureBean=new ReportDataReportFailureBean();
        failureBean.setChangeDataInfoUrl(changeDataInfoUrl);
        failureBean.setChangeType(changeType);
        failureBean.setCreateTime(createTime);
        failureBean.setDataVersion(dataVersion);
        failureBean.setExecutionTime(executionTime);
        failureBean.setId(id);
        failureBean.setIsDel(isDel);
        failureBean.setNode(node);
        failureBean.setNodeDbVersion(nodeDbVersion);
        failureBean.setRemark(remark);
        failureBean.setReportFlag(reportFlag);
        failureBean.setTableName(tableName);
        failureBean.setUpdateTime(updateTime);
        failureBean.setZipFilePath(zipFilePath);
        failureBean.setTransactionId(transactionId);
        return failureBean;
    }

    @Override
    public String toString() {
        // Builds a JSON-like object by concatenation: int fields are written bare, and String
        // fields are wrapped in double quotes with their values inserted as-is, without escaping.
        // A null string becomes the quoted text "null". For example, dataVersion 3 with remark
        // unset yields {"dataVersion":3,...,"remark":"null",...}, which a JSON reader takes as the
        // string null rather than a JSON null. Unlike convertFailureBean, this output includes
        // retryTimes.
        return "{" +
                "\"dataVersion\":" + dataVersion +
                ",\"changeType\":" + changeType +
                ",\"nodeDbVersion\":" + "\"" + nodeDbVersion + "\"" +
                ",\"remark\":" + "\"" + remark + "\""  +
                ",\"updateTime\":" + "\"" + updateTime + "\"" +
                ",\"tableName\":" + "\"" + tableName + "\"" +
                ",\"changeDataInfoUrl\":" + "\"" + changeDataInfoUrl + "\""  +
                ",\"executionTime\":" + "\"" + executionTime + "\""  +
                ",\"node\":" + "\""+node+"\""+
                ",\"createTime\":" + "\"" + createTime + "\""  +
                ",\"reportFlag\":" + reportFlag +
                ",\"id\":" + "\"" + id + "\""  +
                ",\"isDel\":" + isDel +
                ",\"retryTimes\":" + retryTimes +
                ",\"zipFilePath\":" + "\"" + zipFilePath + "\""  +
                ",\"transactionId\":" + "\"" + transactionId + "\""  +
                '}';
    }
}
