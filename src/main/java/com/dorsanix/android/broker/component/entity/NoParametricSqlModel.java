/*
 * Describes one SQL operation as a Serializable bean with the same header fields as
 * ExecuteSqlModel (type code, template, target table and update time), but it carries a list of
 * named-value maps instead of a ready sql string. A nested static bean holds three search fields
 * of its own. Both classes expose plain accessors and a JSON-shaped toString.
 */
package com.dorsanix.android.broker.component.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NoParametricSqlModel implements Serializable {

    private String id;
    private int sqlType;
    private String sqlTemplate;
    private String syncTable;
    private String updateTime;
    /**
     * Each list entry maps names to values of any type, and the list stays null until setParamList
     * is called.
     */
    private List<Map<String,Object>> paramList;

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

    public List<Map<String,Object>> getParamList() {
        return paramList;
    }

    public void setParamList(List<Map<String,Object>> paramList) {
        this.paramList = paramList;
    }

    @Override
    public String toString() {
        // paramList is printed with the list and map toString rather than as quoted JSON, e.g. one
        // entry anyWhere=x prints as [{anyWhere=x}] for standard maps.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"sqlType\":" + sqlType +
                ",\"sqlTemplate\":\"" + sqlTemplate + '\"' +
                ",\"syncTable\":\"" + syncTable + '\"' +
                ",\"updateTime\":" + updateTime +
                ",\"paramList\":" + paramList +
                '}';
    }

    public static class ParamListBean implements Serializable {

        private String anyWhere;
        private String firstLetters;
        /**
         * firstIsNull is an int flag that defaults to 0, and no range is enforced on it.
         */
        private int firstIsNull;

        public String getAnyWhere() {
            return anyWhere;
        }

        public void setAnyWhere(String anyWhere) {
            this.anyWhere = anyWhere;
        }

        public String getFirstLetters() {
            return firstLetters;
        }

        public void setFirstLetters(String firstLetters) {
            this.firstLetters = firstLetters;
        }

        public int getFirstIsNull() {
            return firstIsNull;
        }

        public void setFirstIsNull(int firstIsNull) {
            this.firstIsNull = firstIsNull;
        }

        @Override
        public String toString() {
            // firstIsNull prints bare and the two strings in double quotes, e.g.
            // {"anyWhere":"x","firstLetters":"ab","firstIsNull":1}.
            return "{" +
                    "\"anyWhere\":\"" + anyWhere + '\"' +
                    ",\"firstLetters\":\"" + firstLetters + '\"' +
                    ",\"firstIsNull\":" + firstIsNull +
                    '}';
        }
    }
}
