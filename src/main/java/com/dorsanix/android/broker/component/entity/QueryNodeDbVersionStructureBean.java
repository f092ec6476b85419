package com.dorsanix.android.broker.component.entity;

/**
 * One column of a table in a node database version structure.
 */
public class QueryNodeDbVersionStructureBean {
    private String tableName;
    private String columnName;

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }
}
