/*
 * Serializable record of one node-database version entry (nodeDb, versionSort, isBaseVersion, id)
 * whose toString builds a JSON-shaped string by hand.
 */
package com.dorsanix.android.broker.component.entity;

import java.io.Serializable;

public class QueryNodeDbVersionList implements Serializable {

    private String nodeDb;
    private int versionSort;
    private int isBaseVersion;
    private String id;

    public static final int STATUS_UPDATE_SUCCESSED = 1;
    public static final int STATUS_UPDATE_FAILED = 0;

    public String getNodeDb() {
        return nodeDb;
    }

    public void setNodeDb(String nodeDb) {
        this.nodeDb = nodeDb;
    }

    public int getVersionSort() {
        return versionSort;
    }

    public void setVersionSort(int versionSort) {
        this.versionSort = versionSort;
    }

    public int getIsBaseVersion() {
        return isBaseVersion;
    }

    public void setIsBaseVersion(int isBaseVersion) {
        this.isBaseVersion = isBaseVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Inserts values without escaping. For nodeDb "a", versionSort 3, isBaseVersion 0 and id "x"
     * it yields {"nodeDb":"a","versionSort":3,"isBaseVersion":0,"id":"x"}, and a null nodeDb or id
     * becomes the quoted text "null".
     */
    @Override
    public String toString() {
        return "{" +
                "\"nodeDb\":\"" + nodeDb + "\"" +
                ",\"versionSort\":" + versionSort +
                ",\"isBaseVersion\":" + isBaseVersion +
                ",\"id\":\"" + id + "\"" +
                '}';
    }
}
