/*
 * Holds a list of data-change download records plus a separate totalNum count. Each
 * DownloadsEntity describes one change file by its URL, table name, versions and change type. It
 * also carries processing state such as handleFlag and retryTimes, along with the consumption
 * timing and result, which can be written through setters but have no getters.
 */
package com.dorsanix.android.broker.component.entity;

import java.util.Date;
import java.util.List;

public class QueryNodeDbDataChangeInfoBean {

    /**
     * Stored by reference as passed to setDownloads; no copy is made and null is kept as null.
     */
    private List<DownloadsEntity> downloads;
    /**
     * Set independently of downloads; nothing here ties it to downloads.size(), so it may differ
     * from the number of items held.
     */
    private long totalNum;

    public void setDownloads(List<DownloadsEntity> downloads) {
        this.downloads = downloads;
    }

    public List<DownloadsEntity> getDownloads() {
        return downloads;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        return "QueryNodeDbDataChangeInfoBean{" +
                "downloads=" + downloads +
                ", totalNum=" + totalNum +
                '}';
    }

    /**
     * Static nested class, unlike the inner classes of QueryNodeBaseInfoBean, so it can be created
     * with new QueryNodeDbDataChangeInfoBean.DownloadsEntity() without an enclosing instance.
     */
    public static class DownloadsEntity {

        private String changeDataInfoUrl;
        private int handleFlag;
        private Date createTime;
        /**
         * dataVersion is a long while nodeDbVersion is a String. QueryNodeDbDataChangeInfoCSVBean
         * keeps data_version as a String, so filling this field from it needs a parse, e.g. "42"
         * to 42L.
         */
        private long dataVersion;
        private int changeType;
        private String nodeDbVersion;
        private String remark;
        private Date updateTime;
        private String id;
        private int isDel;
        private String tableName;
        /**
         * retryTimes starts at 0 and changes only through setRetryTimes; no method here increments
         * it or checks a limit.
         */
        private int retryTimes;
        /**
         * When consuming this file started and ended (ms), and "" or the failure text.
         */
        private long syncStartTime;
        private long syncEndTime;
        private String consumeResult;

        /**
         * The three sync setters have no matching getters, and toString omits these fields, so
         * once set their values cannot be read back through this class's methods.
         */
        public void setSyncStartTime(long syncStartTime) {
            this.syncStartTime = syncStartTime;
        }

        public void setSyncEndTime(long syncEndTime) {
            this.syncEndTime = syncEndTime;
        }

        public void setConsumeResult(String consumeResult) {
            this.consumeResult = consumeResult;
        }

        public void setHandleFlag(int handleFlag) {
            this.handleFlag = handleFlag;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public void setNodeDbVersion(String nodeDbVersion) {
            this.nodeDbVersion = nodeDbVersion;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public int getHandleFlag() {
            return handleFlag;
        }

        public int getChangeType() {
            return changeType;
        }

        public String getNodeDbVersion() {
            return nodeDbVersion;
        }

        public String getRemark() {
            return remark;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getTableName() {
            return tableName;
        }

        public String getChangeDataInfoUrl() {
            return changeDataInfoUrl;
        }

        public void setChangeDataInfoUrl(String changeDataInfoUrl) {
            this.changeDataInfoUrl = changeDataInfoUrl;
        }

        public long getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(long dataVersion) {
            this.dataVersion = dataVersion;
        }

        public int getRetryTimes() {
            return retryTimes;
        }

        public void setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Prints retryTimes under the label retryTime and leaves out syncStartTime, syncEndTime
         * and consumeResult; the Date fields print via Date.toString inside quotes.
         */
        @Override
        public String toString() {
            return "DownloadsEntity{" +
                    "changeDataInfoUrl='" + changeDataInfoUrl + '\'' +
                    ", handleFlag=" + handleFlag +
                    ", createTime='" + createTime + '\'' +
                    ", dataVersion=" + dataVersion +
                    ", changeType=" + changeType +
                    ", nodeDbVersion='" + nodeDbVersion + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    ", tableName='" + tableName + '\'' +
                    ", retryTime=" + retryTimes +
                    '}';
        }
    }
}
