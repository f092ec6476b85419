/*
 * Holds a query's SQL, the statement used for its total count, and a query type, all set and read
 * through plain accessors with no checks.
 */
package com.dorsanix.android.broker.component.entity;

public class TableQueryDataInfo {


    /**
     * sql : REPLACE INTO rx_human(id) VALUES(md5(1))
     * total_sql : select * from rx_human
     * command : h_insert
     */

    //查询sql
    private String sql;
    //查询count总语句
    private String totalSql;
    //操作类型operate
    private String queryType;


    public void setTotalSql(String totalSql) {
        this.totalSql = totalSql;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getTotalSql() {
        return totalSql;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getSql() {
        return sql;
    }


    /**
     * queryType is printed under the label command, matching the key in the sample comment above
     * rather than the field name.
     */
    @Override
    public String toString() {
        return "TableQueryDataInfo{" +
                "sql='" + sql + '\'' +
                ", totalSql='" + totalSql + '\'' +
                ", command='" + queryType + '\'' +
                '}';
    }
}
