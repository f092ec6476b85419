/*
 * Models one entry of vd_broker_node_db_data_change_info, a record of a change to a node's data:
 * which table, what kind of change, the changed data as text, a data version and the node's schema
 * version. Besides this payload it carries reporting bookkeeping: reportFlag, retryTimes,
 * error_msg, a zip file path and a transaction id. All access goes through unchecked getters and
 * setters, and toString emits every field in a JSON-like layout.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

/**
 * 节点下数据变更记录表
 */
@TableName("vd_broker_node_db_data_change_info")
public class VdBrokerNodeDbDataChangeInfo {

    /**
     * Held as a String, like every id in these entities; this class neither generates nor
     * validates it.
     */
    @Column("id")
    private String id;
    /**
     * An int code with no constants declared in this class; it is 0 when not set.
     */
    @Column("change_type")
    private int changeType;
    @Column("table_name")
    private String tableName;
    /**
     * A long rather than an int, so version counters beyond the int range fit; it defaults to 0.
     */
    @Column("data_version")
    private long dataVersion;
    @Column("change_data_info")
    private String changeDataInfo;
    @Column("node_db_version")
    private String nodeDbVersion;

    @Column("node")
    private String node;

    /**
     * The time fields are strings, so their format is whatever the caller sets, and this class
     * enforces no ordering between them.
     */
    @Column("create_time")
    private String createTime;

    @Column("update_time")
    private String updateTime;

    /**
     * A string kept apart from create_time and update_time; its getter and setter keep the field's
     * snake_case name.
     */
    @Column("execution_time")
    private String execution_time;

    /**
     * 1-删除
     **/
    @Column("is_del")
    private int isDel;

    /**
     * Starts at 0, which is REPORT_FLAG_NOT_UPLOAD. The constants here are 0, 2 and 3, not the 0,
     * 1 and 2 used by BackupDatabaseRecord, so compare this field only against this class's
     * constants.
     */
    @Column("report_flag")
    private int reportFlag;

    @Column("remark")
    private String remark;

    //重试次数
    @Column("retry_times")
    private int retryTimes;

    //错误信息
    @Column("error_msg")
    private String error_msg;
    //zip 包路径
    @Column("zip_file_path")
    private String zip_file_path;
    //事务id
    @Column("transaction_id")
    private String transaction_id;
    /**
     * 0,未上报，2，上报成功，3，上报失败
     **/
    public static final int REPORT_FLAG_NOT_UPLOAD = 0;
    /**
     * There is no flag 1 in this set: success is 2 and failure is 3.
     */
    public static final int REPORT_FLAG_UPLOADED = 2;
    //错误状态
    public static final int REPORT_FLAG_UPLOAD_FAILED = 3;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setNodeDbVersion(String nodeDbVersion) {
        this.nodeDbVersion = nodeDbVersion;
    }

    public String getNodeDbVersion() {
        return nodeDbVersion;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setChangeDataInfo(String changeDataInfo) {
        this.changeDataInfo = changeDataInfo;
    }

    public String getChangeDataInfo() {
        return changeDataInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getExecution_time() {
        return execution_time;
    }

    public void setExecution_time(String execution_time) {
        this.execution_time = execution_time;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    /**
     * No bound is applied, so a count incremented past Integer.MAX_VALUE would wrap to a negative
     * number.
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getZip_file_path() {
        return zip_file_path;
    }

    public void setZip_file_path(String zip_file_path) {
        this.zip_file_path = zip_file_path;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public String toString() {
        // Numbers stay unquoted and strings are quoted. For example, changeType 1, dataVersion 42
        // and a null remark give "changeType":1,...,"dataVersion":42,...,"remark":"null".
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"changeType\":" + changeType +
                ",\"tableName\":\"" + tableName + '\"' +
                ",\"dataVersion\":" + dataVersion +
                ",\"changeDataInfo\":\"" + changeDataInfo + '\"' +
                ",\"nodeDbVersion\":\"" + nodeDbVersion + '\"' +
                ",\"node\":\"" + node + '\"' +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"updateTime\":\"" + updateTime + '\"' +
                ",\"execution_time\":\"" + execution_time + '\"' +
                ",\"isDel\":" + isDel +
                ",\"reportFlag\":" + reportFlag +
                ",\"remark\":\"" + remark + '\"' +
                ",\"retryTimes\":" + retryTimes +
                ",\"error_msg\":\"" + error_msg + '\"' +
                ",\"zip_file_path\":\"" + zip_file_path + '\"' +
                ",\"transaction_id\":\"" + transaction_id + '\"' +
                '}';
    }
}
