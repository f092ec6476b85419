/*
 * Carries the inputs of a node lookup by device and data-owner organization as a plain mutable
 * holder. Callers fill it through setters and read it back through getters, with no validation,
 * defaulting or derived values, and call order does not matter. Only the implicit no-argument
 * constructor exists, so unset int fields read as 0 and unset references read as null. Calling a
 * setter again simply overwrites the earlier value.
 */
package com.dorsanix.android.broker.component.entity;

import java.util.List;

public class QueryNodeIdByDeviceUniqueIdAndDataOwnerOrgParam {

    private String dataOwnerOrgId;
    private String nodeName;
    private int releaseFlag;
    private String nodeNo;
    private String dataOwnerOrg;
    private String nodeCcAccount;
    /**
     * start, current, limit and rowCount are stored independently, and no setter updates another.
     * Any relation between them is left to whoever fills the object.
     */
    private int start;
    private String operateHumanId;
    private String token;
    private int current;
    private String deviceUniqueId;
    private int limit;
    private String id;
    private int rowCount;
    private String currentLoginUser;
    private String dataPermsList;
    /**
     * The wildcard element type lets any list be set, but its elements come back only as Object.
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through getNodeIds.
     */
    private List<?> nodeIds;

    public void setDataOwnerOrgId(String dataOwnerOrgId) {
        this.dataOwnerOrgId = dataOwnerOrgId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setReleaseFlag(int releaseFlag) {
        this.releaseFlag = releaseFlag;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public void setDataOwnerOrg(String dataOwnerOrg) {
        this.dataOwnerOrg = dataOwnerOrg;
    }

    public void setNodeCcAccount(String nodeCcAccount) {
        this.nodeCcAccount = nodeCcAccount;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setOperateHumanId(String operateHumanId) {
        this.operateHumanId = operateHumanId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNodeIds(List<?> nodeIds) {
        this.nodeIds = nodeIds;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setCurrentLoginUser(String currentLoginUser) {
        this.currentLoginUser = currentLoginUser;
    }

    public void setDataPermsList(String dataPermsList) {
        this.dataPermsList = dataPermsList;
    }

    public String getDataOwnerOrgId() {
        return dataOwnerOrgId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getReleaseFlag() {
        return releaseFlag;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public String getDataOwnerOrg() {
        return dataOwnerOrg;
    }

    public String getNodeCcAccount() {
        return nodeCcAccount;
    }

    public int getStart() {
        return start;
    }

    public String getOperateHumanId() {
        return operateHumanId;
    }

    public String getToken() {
        return token;
    }

    public List<?> getNodeIds() {
        return nodeIds;
    }

    public int getCurrent() {
        return current;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public int getLimit() {
        return limit;
    }

    public String getId() {
        return id;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getCurrentLoginUser() {
        return currentLoginUser;
    }

    public String getDataPermsList() {
        return dataPermsList;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, except that nodeIds appears right after token.
        // String fields are wrapped in single quotes, while the ints and the list are written
        // bare. A null string prints as 'null'. A list holding 3 and 7 prints as nodeIds=[3, 7]
        // through the list's own toString, and a null list prints as nodeIds=null.
        return "QueryNodeIdByDeviceUniqueIdAndDataOwnerOrgParam{" +
                "dataOwnerOrgId='" + dataOwnerOrgId + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", releaseFlag=" + releaseFlag +
                ", nodeNo='" + nodeNo + '\'' +
                ", dataOwnerOrg='" + dataOwnerOrg + '\'' +
                ", nodeCcAccount='" + nodeCcAccount + '\'' +
                ", start=" + start +
                ", operateHumanId='" + operateHumanId + '\'' +
                ", token='" + token + '\'' +
                ", nodeIds=" + nodeIds +
                ", current=" + current +
                ", deviceUniqueId='" + deviceUniqueId + '\'' +
                ", limit=" + limit +
                ", id='" + id + '\'' +
                ", rowCount=" + rowCount +
                ", currentLoginUser='" + currentLoginUser + '\'' +
                ", dataPermsList='" + dataPermsList + '\'' +
                '}';
    }
}
