package com.dorsanix.android.broker.component.database.dao.entity;

/**
 * One column as PRAGMA table_info reports it.
 */
public class PragmaEntity {
    private int cid;
    private String columnName;
    private String columnType;
    private boolean notNull;
    private String defaultValue;
    private boolean primaryKey;

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }
}
