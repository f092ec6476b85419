/*
 * Represents one row of vd_broker_node_db_structure_error. Each row describes a database structure
 * check error for a single table column: the table and column names, type, comments, character
 * set, collation and key, plus the error message, check time and schema version. A report flag
 * records whether the row has been uploaded, using the REPORT_FLAG_* values 0 and 1. Getters and
 * setters pass values through unchanged, and toString prints every field in Class{name='value'}
 * form.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

@TableName("vd_broker_node_db_structure_error")
//中台节点数据库结构校验错误记录
public class VdBrokerNodeDbStructureError {


    /**
     * 0，未上传，1，已上传
     **/
    public static final int REPORT_FLAG_NOT_UPLOAD = 0;
    /**
     * Only two states exist here, with no failure value, unlike the change-info and report-failure
     * entities.
     */
    public static final int REPORT_FLAG_UPLOADED = 1;


    /**
     * Every text attribute of the checked column, from columnName through columnKey, is held as a
     * String with no parsing, so values such as a column type are stored exactly as set.
     */
    @Column("id")
    private String id;

    @Column("create_time")
    private String createTime;

    @Column("update_time")
    private String updateTime;

    /**
     * The only int field in this class; it defaults to 0, and no constants describe its values.
     */
    @Column("is_del")
    private int isDel;

    //数据库表结构版本
    @Column("node_db_version")
    private String nodeDbVersion;

    //检测时间
    @Column("check_time")
    private String checkTime;

    /**
     * Free text; nothing in this class limits its length or checks it for null.
     */
    @Column("error_msg")
    private String errorMsg;

    @Column("remark")
    private String remark;

    /**
     * Uses the same table_name column name as the change-info and report-failure entities.
     */
    @Column("table_name")
    private String tableName;

    //表备注
    @Column("table_comment")
    private String tableComment;

    /**
     * Together with tableName, this names the column the error row is about. Nothing in this class
     * prevents the same pair from appearing in several rows.
     */
    @Column("column_name")
    private String columnName;

    //字段类型
    @Column("column_type")
    private String columnType;

    //列备注
    @Column("column_comment")
    private String columnComment;

    //字符集
    @Column("column_character_name")
    private String columnCharacterName;

    //字符集校验规则
    @Column("column_collation_name")
    private String columnCollationName;

    //列类型 主键 索引
    @Column("column_key")
    private String columnKey;

    /**
     * 0，失败未上传，1，失败已上传
     **/
    @Column("report_flag")
    private String reportFlag;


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

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setNodeDbVersion(String nodeDbVersion) {
        this.nodeDbVersion = nodeDbVersion;
    }

    public String getNodeDbVersion() {
        return nodeDbVersion;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public void setColumnCharacterName(String columnCharacterName) {
        this.columnCharacterName = columnCharacterName;
    }

    public String getColumnCharacterName() {
        return columnCharacterName;
    }

    public void setColumnCollationName(String columnCollationName) {
        this.columnCollationName = columnCollationName;
    }

    public String getColumnCollationName() {
        return columnCollationName;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public String getColumnKey() {
        return columnKey;
    }

    /**
     * The flag is held as text, so the int REPORT_FLAG_* values appear here in string form, such
     * as "0" or "1". An unset flag reads as null rather than 0.
     */
    public void setReportFlag(String reportFlag) {
        this.reportFlag = reportFlag;
    }

    public String getReportFlag() {
        return reportFlag;
    }

    @Override
    public String toString() {
        // Every field, including the int isDel, is wrapped in single quotes, so isDel 0 and a null
        // reportFlag print as isDel='0' and reportFlag='null'.
        return "VdBrokerNodeDbStructureError{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isDel='" + isDel + '\'' +
                ", nodeDbVersion='" + nodeDbVersion + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", remark='" + remark + '\'' +
                ", tableName='" + tableName + '\'' +
                ", tableComment='" + tableComment + '\'' +
                ", columnName='" + columnName + '\'' +
                ", columnType='" + columnType + '\'' +
                ", columnComment='" + columnComment + '\'' +
                ", columnCharacterName='" + columnCharacterName + '\'' +
                ", columnCollationName='" + columnCollationName + '\'' +
                ", columnKey='" + columnKey + '\'' +
                ", reportFlag='" + reportFlag + '\'' +
                '}';
    }
}
