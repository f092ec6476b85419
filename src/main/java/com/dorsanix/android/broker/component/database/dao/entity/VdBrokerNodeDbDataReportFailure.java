/*
 * Models one row of vd_broker_node_db_data_report_failure. It repeats the change payload of the
 * change-info table (table name, change type, data, versions, node) and adds reportType to say
 * which step failed. The REPORT_FLAG_* values 0, 2 and 3 track the reporting state, and the TYPE_*
 * values 0 and 1 fill reportType. Fields are set through unchecked setters, and toString prints
 * them in a Class{name=value} layout.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

/**
 * 中台节点数据上报失败表记录
 */
@TableName("vd_broker_node_db_data_report_failure")
public class VdBrokerNodeDbDataReportFailure {

    /**
     * 0,未上报，2，上报成功，3，上报失败
     **/
    public static final int REPORT_FLAG_NOT_UPLOAD = 0;
    /**
     * These values match those in VdBrokerNodeDbDataChangeInfo, so a flag copied from a change
     * record keeps its meaning here.
     */
    public static final int REPORT_FLAG_UPLOADED = 2;
    //错误状态
    public static final int REPORT_FLAG_UPLOAD_FAILED = 3;

    /**
     * 上报类型,0,消费消息，1，上报数据
     **/
    public static final int TYPE_CONSUME_DATA = 0;
    /**
     * These are the values meant for the reportType field; an unset reportType reads as 0, which
     * is TYPE_CONSUME_DATA.
     */
    public static final int TYPE_REPORT_DATA = 1;


    /**
     * The fields and columns mirror the change-info entity one for one from id through error_msg,
     * but this class has no zip_file_path or transaction_id and adds report_type.
     */
    @Column("id")
    private String id;
    @Column("change_type")
    private int changeType;
    @Column("table_name")
    private String tableName;
    /**
     * A long, as in the change-info entity, so versions move between the two without narrowing.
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
     * The time fields here are also plain strings, with no format enforced by this class.
     */
    @Column("create_time")
    private String createTime;

    @Column("update_time")
    private String updateTime;

    @Column("execution_time")
    private String execution_time;

    /**
     * 1-删除
     **/
    @Column("is_del")
    private int isDel;

    /**
     * Defaults to 0, which is REPORT_FLAG_NOT_UPLOAD, when a row is built without setting it.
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

    //上报失败的类型,0消费失败，1上报失败
    @Column("report_type")
    private int reportType;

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

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Stores the count as given; nothing in this class increments or caps it, so any retry limit
     * has to be checked by the caller.
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getReportType() {
        return reportType;
    }

    /**
     * Stores the raw int; nothing ties it to TYPE_CONSUME_DATA or TYPE_REPORT_DATA, so other
     * values pass through.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    @Override
    public String toString() {
        // Ints print bare and strings in single quotes. For example, reportType 1 and a null
        // error_msg give ..., error_msg='null', reportType=1}.
        return "VdBrokerNodeDbDataReportFailure{" +
                "id='" + id + '\'' +
                ", changeType=" + changeType +
                ", tableName='" + tableName + '\'' +
                ", dataVersion=" + dataVersion +
                ", changeDataInfo='" + changeDataInfo + '\'' +
                ", nodeDbVersion='" + nodeDbVersion + '\'' +
                ", node='" + node + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", execution_time='" + execution_time + '\'' +
                ", isDel=" + isDel +
                ", reportFlag=" + reportFlag +
                ", remark='" + remark + '\'' +
                ", retryTimes=" + retryTimes +
                ", error_msg='" + error_msg + '\'' +
                ", reportType=" + reportType +
                '}';
    }
}
