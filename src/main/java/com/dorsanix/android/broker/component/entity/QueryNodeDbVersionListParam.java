/*
 * Carries a node-database id and a versionSort value as query input, with getters, setters and a
 * toString labelled QueryNodeDbVersionParam.
 */
package com.dorsanix.android.broker.component.entity;

public class QueryNodeDbVersionListParam {

    private String nodeDbId;
    private int versionSort;

    public void setNodeDbId(String nodeDbId) {
        this.nodeDbId = nodeDbId;
    }

    public void setVersionSort(int versionSort) {
        this.versionSort = versionSort;
    }

    public String getNodeDbId() {
        return nodeDbId;
    }

    public int getVersionSort() {
        return versionSort;
    }

    @Override
    public String toString() {
        return "QueryNodeDbVersionParam{" +
                "nodeDbId='" + nodeDbId + '\'' +
                ", versionSort=" + versionSort +
                '}';
    }
}
