/*
 * Holds one node record, including deviceUniqueId, with a nested StrategyEntity. It has the same
 * node fields as QueryNodeBaseInfoBean but adds deviceUniqueId. It has no node-db list and no
 * conversion method, and it keeps createTime and updateTime as Strings rather than Date. All
 * members are plain storage with getters, setters and toString.
 */
package com.dorsanix.android.broker.component.entity;

/**
 * No constructor logic or validation; int flags default to 0 and references to null until their
 * setters run.
 */
public class QueryNodeIdByDeviceUniqueIdAndDataOwnerOrg {

    private int isCenter;
    private String nodeName;
    private int releaseFlag;
    private String nodeNo;
    private String nodeCcAccount;
    private String nodeCcPwd;
    private String remark;
    /**
     * Timestamps are Strings here and in StrategyEntity, while QueryNodeBaseInfoBean uses Date for
     * its same-named fields, so moving values between the two types needs conversion.
     */
    private String updateTime;
    private String createTime;
    private String deviceUniqueId;
    private String id;
    /**
     * Only a reference is stored. The StrategyEntity must have been created as an inner instance
     * of some QueryNodeIdByDeviceUniqueIdAndDataOwnerOrg, not necessarily this one.
     */
    private StrategyEntity strategy;
    private int isDel;

    public void setIsCenter(int isCenter) {
        this.isCenter = isCenter;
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

    public void setNodeCcAccount(String nodeCcAccount) {
        this.nodeCcAccount = nodeCcAccount;
    }

    public void setNodeCcPwd(String nodeCcPwd) {
        this.nodeCcPwd = nodeCcPwd;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStrategy(StrategyEntity strategy) {
        this.strategy = strategy;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsCenter() {
        return isCenter;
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

    public String getNodeCcAccount() {
        return nodeCcAccount;
    }

    public String getNodeCcPwd() {
        return nodeCcPwd;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getId() {
        return id;
    }

    public StrategyEntity getStrategy() {
        return strategy;
    }

    public int getIsDel() {
        return isDel;
    }

    /**
     * Labelled ServiceResultEntity rather than with the class name; strategy prints through
     * StrategyEntity.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "ServiceResultEntity{" +
                "isCenter=" + isCenter +
                ", nodeName='" + nodeName + '\'' +
                ", releaseFlag=" + releaseFlag +
                ", nodeNo='" + nodeNo + '\'' +
                ", nodeCcAccount='" + nodeCcAccount + '\'' +
                ", nodeCcPwd='" + nodeCcPwd + '\'' +
                ", remark='" + remark + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", deviceUniqueId='" + deviceUniqueId + '\'' +
                ", id='" + id + '\'' +
                ", strategy=" + strategy +
                ", isDel=" + isDel +
                '}';
    }

    /**
     * Non-static inner class with the same fields as QueryNodeBaseInfoBean.StrategyDTOEntity but a
     * distinct type. An instance of one cannot be assigned to the other, so values must be copied
     * field by field.
     */
    public class StrategyEntity {
        private String node;
        /**
         * retryNum is stored as given and is 0 when never set; nothing here checks its range or
         * counts retries.
         */
        private int retryNum;
        private String createTime;
        private String remark;
        private String updateTime;
        private String id;
        private int isDel;

        public void setNode(String node) {
            this.node = node;
        }

        public void setRetryNum(int retryNum) {
            this.retryNum = retryNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public String getNode() {
            return node;
        }

        public int getRetryNum() {
            return retryNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        /**
         * Prints every strategy field and quotes the String ones, so a null id shows as id='null'.
         */
        @Override
        public String toString() {
            return "StrategyEntity{" +
                    "node='" + node + '\'' +
                    ", retryNum=" + retryNum +
                    ", createTime='" + createTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    '}';
        }
    }
}
