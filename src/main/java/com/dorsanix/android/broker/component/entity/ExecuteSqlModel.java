/*
 * Describes one SQL operation as a Serializable bean: a type code, a template and target table, an
 * update time, and a ready sql string with its parameter values. Fields are set and read through
 * plain accessors, and toString renders them all as a JSON-shaped string.
 */
package com.dorsanix.android.broker.component.entity;

import java.io.Serializable;
import java.util.List;

public class ExecuteSqlModel implements Serializable {

    /**
     * sqlType is a plain int and setSqlType does not check it against these codes, so any value
     * can be stored.
     */
    public static final int SQL_TYPE_INSERT = 1; // 插入类型
    public static final int SQL_TYPE_QUERY = 5; // 查询类型

    private String id;
    private int sqlType;
    private String sqlTemplate;
    private String syncTable;
    private String updateTime;

    private String sql;
    /**
     * Values are typed as Object, so the list can hold elements of any type, in the order the
     * caller adds them.
     */
    private List<Object> sqlParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    public String getSqlTemplate() {
        return sqlTemplate;
    }

    public void setSqlTemplate(String sqlTemplate) {
        this.sqlTemplate = sqlTemplate;
    }

    public String getSyncTable() {
        return syncTable;
    }

    public void setSyncTable(String syncTable) {
        this.syncTable = syncTable;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List<Object> getSqlParams() {
        return sqlParams;
    }

    public void setSqlParams(List<Object> sqlParams) {
        this.sqlParams = sqlParams;
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a null string field shows as null inside quotes, e.g. a
        // null id gives "id":"null", while sqlParams uses the list's own toString, such as [1, a].
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"sqlType\":" + sqlType +
                ",\"sqlTemplate\":\"" + sqlTemplate + '\"' +
                ",\"syncTable\":\"" + syncTable + '\"' +
                ",\"updateTime\":" + updateTime +
                ",\"sql\":\"" + sql + '\"' +
                ",\"sqlParams\":" + sqlParams +
                '}';
    }
}
