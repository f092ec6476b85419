/*
 * Describes a batch of SQL statements tied to one table and update time. Equality and hashing are
 * value-based over all four fields, so instances can be compared or used as hash keys.
 */
package com.dorsanix.android.broker.component.entity;

import java.util.List;

public class TableModifiedDataInfo {

    private int sqlType;
    private String updateTime;
    /**
     * The stored list is the caller's own, because neither getSqls nor setSqls copies or wraps it.
     */
    private List<String> sqls;
    private String syncTable;

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSyncTable(String syncTable) {
        this.syncTable = syncTable;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSyncTable() {
        return syncTable;
    }

    public List<String> getSqls() {
        return sqls;
    }

    public void setSqls(List<String> sqls) {
        this.sqls = sqls;
    }

    @Override
    public String toString() {
        return "TableModifiedDataInfo{" +
                "sqlType=" + sqlType +
                ", updateTime='" + updateTime + '\'' +
                ", sqls=" + sqls +
                ", syncTable='" + syncTable + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means an instance of a subclass never
        // equals a TableModifiedDataInfo, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        TableModifiedDataInfo that = (TableModifiedDataInfo) o;

        if (sqlType != that.sqlType) return false;
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null)
            return false;
        // List.equals compares element by element in order, so the same statements in a different
        // order are unequal. Two null lists count as equal.
        if (sqls != null ? !sqls.equals(that.sqls) : that.sqls != null) return false;
        return syncTable != null ? syncTable.equals(that.syncTable) : that.syncTable == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hashes. With
        // sqlType 2 and every other field null, the result is 2*31*31*31 = 59582. Changing any
        // field after the object is in a hash set or map changes its hash, and the entry can no
        // longer be found.
        int result = sqlType;
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (sqls != null ? sqls.hashCode() : 0);
        result = 31 * result + (syncTable != null ? syncTable.hashCode() : 0);
        return result;
    }
}
