/*
 * Represents one row of vd_broker_node: an id, timestamps kept as strings, a node number and name,
 * an account and password pair, a remark, a device id and two int flags. Each field is tagged with
 * its column name. The getters and setters copy values in and out without any checks. toString
 * lists every field in a Class{name='value'} form for logs.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

/**
 * 中台注册的节点信息
 */
@TableName("vd_broker_node")
public class VdBrokerNode {
    @Column("id")
    private String id;
    @Column("create_time")
    private String createTime;
    @Column("update_time")
    private String updateTime;
    /**
     * An int flag that defaults to 0, as isCenter does. This class declares no constants for
     * either flag, so their allowed values are not fixed here.
     */
    @Column("is_del")
    private int isDel;
    @Column("node_no")
    private String nodeNo;
    @Column("node_name")
    private String nodeName;
    @Column("node_cc_account")
    private String nodeCcAccount;
    /**
     * Paired with nodeCcAccount above; both are plain strings, stored and returned exactly as set.
     */
    @Column("node_cc_pwd")
    private String nodeCcPwd;
    @Column("remark")
    private String remark;
    @Column("is_center")
    private int isCenter;
    /**
     * 设备唯一标识
     */
    @Column("device_unique_id")
    private String deviceUniqueId;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeCcAccount(String nodeCcAccount) {
        this.nodeCcAccount = nodeCcAccount;
    }

    public String getNodeCcAccount() {
        return nodeCcAccount;
    }

    public void setNodeCcPwd(String nodeCcPwd) {
        this.nodeCcPwd = nodeCcPwd;
    }

    public String getNodeCcPwd() {
        return nodeCcPwd;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsCenter() {
        return isCenter;
    }

    public void setIsCenter(int isCenter) {
        this.isCenter = isCenter;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    @Override
    public String toString() {
        // Unlike the JSON-like form used by several other entities here, every value is wrapped in
        // single quotes, including the int flags, so isDel 0 prints as isDel='0'.
        return "VdBrokerNode{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isDel='" + isDel + '\'' +
                ", nodeNo='" + nodeNo + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", nodeCcAccount='" + nodeCcAccount + '\'' +
                ", nodeCcPwd='" + nodeCcPwd + '\'' +
                ", remark='" + remark + '\'' +
                ", isCenter='" + isCenter + '\'' +
                ", deviceUniqueId='" + deviceUniqueId + '\'' +
                '}';
    }
}
