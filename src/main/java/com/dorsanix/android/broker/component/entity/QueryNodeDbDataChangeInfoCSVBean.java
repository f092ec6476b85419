/*
 * Row type for univocity-parsers bean mapping. Each @Parsed field is filled from the CSV column
 * whose header matches its field attribute. Every value is kept as raw String text, including
 * numeric and flag columns, so any typing happens in the caller.
 */
package com.dorsanix.android.broker.component.entity;

import com.univocity.parsers.annotations.Parsed;

/**
 * Has only the implicit no-argument constructor, which the bean processor uses to create one
 * instance per parsed row.
 */
public class QueryNodeDbDataChangeInfoCSVBean {

    /**
     * The column is chosen by the field attribute, not by the Java field name; renaming a field
     * keeps the mapping, while editing the attribute string changes which header is read.
     */
    @Parsed(field = "node")
    private String node;//节点id
    @Parsed(field = "update_time")
    private String update_time;//更新时间
    @Parsed(field = "create_time")
    private String create_time;//创建时间
    /**
     * Kept as text such as "42"; a missing or empty cell is left to the parser's null handling
     * rather than defaulted here.
     */
    @Parsed(field = "data_version")
    private String data_version;//数据版本号
    /**
     * is_del and change_type are Strings here but int in DownloadsEntity, so comparing them
     * against numeric codes needs parsing first.
     */
    @Parsed(field = "is_del")
    private String is_del;//是否删除
    @Parsed(field = "node_db_version")
    private String node_db_version;//节点db_version
    @Parsed(field = "remark")
    private String remark;
    @Parsed(field = "change_type")
    private String change_type;//变更类型
    @Parsed(field = "id")
    private String id;
    @Parsed(field = "table_name")
    private String table_name;//表名
    @Parsed(field = "change_data_info")
    private String change_data_info;//变更文件id

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getData_version() {
        return data_version;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getNode_db_version() {
        return node_db_version;
    }

    public void setNode_db_version(String node_db_version) {
        this.node_db_version = node_db_version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getChange_data_info() {
        return change_data_info;
    }

    public void setChange_data_info(String change_data_info) {
        this.change_data_info = change_data_info;
    }

    /**
     * Labelled CSVBean rather than with the class name; each value is printed quoted, so a null
     * cell shows as 'null'.
     */
    @Override
    public String toString() {
        return "CSVBean{" +
                "node='" + node + '\'' +
                ", update_time='" + update_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", data_version='" + data_version + '\'' +
                ", is_del='" + is_del + '\'' +
                ", node_db_version='" + node_db_version + '\'' +
                ", remark='" + remark + '\'' +
                ", change_type='" + change_type + '\'' +
                ", id='" + id + '\'' +
                ", table_name='" + table_name + '\'' +
                ", change_data_info='" + change_data_info + '\'' +
                '}';
    }

}
