/*
 * Carries eight values through plain setters and getters with no checks or derived state: creation
 * and update time strings, an id, a remark, an error message, a payload string and two int flags.
 * toString prints every field.
 */
package com.dorsanix.android.broker.component.entity;

public class HandleReportNodeDbDataChangeDownloadConsumeFailureBean {

    private String createTime;
    /**
     * reportFlag and isDel are ints, so they read 0 until set, and the class gives no meaning to
     * any value.
     */
    private int reportFlag;
    private String remark;
    private String updateTime;
    private String id;
    /**
     * Held as one string, so any structure inside it is opaque here and must be parsed by whoever
     * reads it.
     */
    private String nodeDbDataChangeDownload;
    private int isDel;
    private String errorMsg;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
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

    public void setNodeDbDataChangeDownload(String nodeDbDataChangeDownload) {
        this.nodeDbDataChangeDownload = nodeDbDataChangeDownload;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReportFlag() {
        return reportFlag;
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

    public String getNodeDbDataChangeDownload() {
        return nodeDbDataChangeDownload;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints printed bare, e.g. reportFlag 1 with a
        // null errorMsg gives reportFlag=1 and errorMsg='null'.
        return "HandleReportNodeDbDataChangeDownloadConsumeFailureBean{" +
                "createTime='" + createTime + '\'' +
                ", reportFlag=" + reportFlag +
                ", remark='" + remark + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", id='" + id + '\'' +
                ", nodeDbDataChangeDownload='" + nodeDbDataChangeDownload + '\'' +
                ", isDel=" + isDel +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
