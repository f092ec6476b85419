/*
 * Holds one structure-check error for a node's database: the table and column concerned, an error
 * message, and bookkeeping fields for the record itself. Every field is private, with a paired
 * setter and getter that only store and return the value. There is no validation, no derived state
 * and no required call order, and toString prints every field.
 */
package com.dorsanix.android.broker.component.entity;

/***
 * 节点数据校验错误
 */
public class ReportNodeDbStructureErrorBean {

    /**
     * The fields are not grouped by kind. The column fields are interleaved with the table fields
     * and record fields, so declaration order carries no meaning beyond fixing the toString order.
     */
    private String columnCharacterName;
    private String columnCollationName;
    private String columnComment;
    private String nodeDbVersion;
    private String tableComment;
    private String remark;
    private String updateTime;
    private String errorMsg;
    private String tableName;
    private String columnType;
    private String node;
    /**
     * checkTime, createTime and updateTime are plain Strings, so no date format is parsed or
     * checked, and an unset one reads as null.
     */
    private String checkTime;
    private String createTime;
    /**
     * reportFlag and isDel are ints and read as 0 until set, so an untouched bean cannot be told
     * apart from one explicitly set to 0.
     */
    private int reportFlag;
    private String id;
    private String columnKey;
    private int isDel;
    private String columnName;

    public void setColumnCharacterName(String columnCharacterName) {
        this.columnCharacterName = columnCharacterName;
    }

    public void setColumnCollationName(String columnCollationName) {
        this.columnCollationName = columnCollationName;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public void setNodeDbVersion(String nodeDbVersion) {
        this.nodeDbVersion = nodeDbVersion;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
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

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnCharacterName() {
        return columnCharacterName;
    }

    public String getColumnCollationName() {
        return columnCollationName;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public String getNodeDbVersion() {
        return nodeDbVersion;
    }

    public String getTableComment() {
        return tableComment;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getNode() {
        return node;
    }

    public String getCheckTime() {
        return checkTime;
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

    public String getColumnKey() {
        return columnKey;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public String toString() {
        // Emits ReportNodeDbStructureErrorBean{field='value', ...} in declaration order, with
        // Strings in single quotes and the two ints bare. A null String prints as 'null'. For
        // example, a bean with only reportFlag set to 1 shows columnCharacterName='null', ...,
        // reportFlag=1, ..., isDel=0. Unlike ReportDataChangeInfoBean, this is not shaped like
        // JSON.
        return "ReportNodeDbStructureErrorBean{" +
                "columnCharacterName='" + columnCharacterName + '\'' +
                ", columnCollationName='" + columnCollationName + '\'' +
                ", columnComment='" + columnComment + '\'' +
                ", nodeDbVersion='" + nodeDbVersion + '\'' +
                ", tableComment='" + tableComment + '\'' +
                ", remark='" + remark + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", tableName='" + tableName + '\'' +
                ", columnType='" + columnType + '\'' +
                ", node='" + node + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", reportFlag=" + reportFlag +
                ", id='" + id + '\'' +
                ", columnKey='" + columnKey + '\'' +
                ", isDel=" + isDel +
                ", columnName='" + columnName + '\'' +
                '}';
    }
}
