/*
 * Plain data holder for one row of the vd_broker_node_db_version table. The @TableName value and
 * each field's @Column value give the table and column names as strings, and getters and setters
 * expose the values. The yes/no style fields are plain ints rather than booleans. versionId has no
 * @Column annotation, and this class gives it only a getter.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

import java.util.Date;

/**
 * The table and column names live only in these annotation strings and do not depend on the Java
 * field names, so renaming a field leaves its annotated column name as it is.
 */
@TableName("vd_broker_node_db_version")
public class VdBrokerNodeDbVersion {

    @Column("id")
    private String id; //': '主键ID',
    /**
     * Times are java.util.Date here, while the DAO implementations in this package read and bind
     * create and update times as strings.
     */
    @Column("create_time")
    private Date createTime; //': '创建时间',
    @Column("update_time")
    private Date updateTime; //': '更新时间',
    /**
     * The flag fields are primitive ints, so a fresh instance holds 0 in each of them until a
     * setter runs, while every String and Date field starts as null.
     */
    @Column("is_del")
    private int isDel; //': '是否删除',
    @Column("node_db")
    private String nodeDb; //': '节点DB',
    @Column("version_no")
    private String versionNo; //': '版本号',
    /**
     * The sort key is held as text, so any string comparison orders it character by character:
     * "10" comes before "9".
     */
    @Column("version_sort")
    private String versionSort; //': '排序',
    @Column("is_current_version")
    private int isCurrentVersion; //': '是否当前版本',
    @Column("is_need_application_update")
    private int isNeedApplicationUpdate; //': '是否需要应用程序更新',
    @Column("remark")
    private String remark; //': '备注',
    @Column("is_update_success")
    private int isUpdateSuccess; //': '是否更新成功',
    @Column("is_base_version")
    private int isBaseVersion; //': '是否基础版本',
    /**
     * Mapped to its own column like the fields above, and held as an int.
     */
    @Column("node_db_version_obj")
    private int nodeDbVersionObj;
    /**
     * Id of the version in queryNodeDbVersionList answers (not a column).
     */
    private String versionId;

    /**
     * With no setter in this class, versionId stays null for any instance filled only through the
     * setters shown here.
     */
    public String getVersionId() {
        return versionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setNodeDb(String nodeDb) {
        this.nodeDb = nodeDb;
    }

    public String getNodeDb() {
        return nodeDb;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionSort(String versionSort) {
        this.versionSort = versionSort;
    }

    public String getVersionSort() {
        return versionSort;
    }

    public int getIsCurrentVersion() {
        return isCurrentVersion;
    }

    public void setIsCurrentVersion(int isCurrentVersion) {
        this.isCurrentVersion = isCurrentVersion;
    }

    public int getIsNeedApplicationUpdate() {
        return isNeedApplicationUpdate;
    }

    public void setIsNeedApplicationUpdate(int isNeedApplicationUpdate) {
        this.isNeedApplicationUpdate = isNeedApplicationUpdate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsUpdateSuccess() {
        return isUpdateSuccess;
    }

    public void setIsUpdateSuccess(int isUpdateSuccess) {
        this.isUpdateSuccess = isUpdateSuccess;
    }

    public int getIsBaseVersion() {
        return isBaseVersion;
    }

    public void setIsBaseVersion(int isBaseVersion) {
        this.isBaseVersion = isBaseVersion;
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

    public int getNodeDbVersionObj() {
        return nodeDbVersionObj;
    }

    public void setNodeDbVersionObj(int nodeDbVersionObj) {
        this.nodeDbVersionObj = nodeDbVersionObj;
    }

    /**
     * Logging form of every field. Null references print as null, and the int fields other than
     * isDel are wrapped in quotes like the text fields.
     */
    @Override
    public String toString() {
        // Dates are concatenated through Date.toString(), so they print in the JVM's default time
        // zone and in Java's fixed text form rather than in the format the database stores.
        return "VdBrokerNodeDbVersion{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isDel=" + isDel +
                ", nodeDb='" + nodeDb + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", versionSort='" + versionSort + '\'' +
                ", isCurrentVersion='" + isCurrentVersion + '\'' +
                ", isNeedApplicationUpdate='" + isNeedApplicationUpdate + '\'' +
                ", remark='" + remark + '\'' +
                ", isUpdateSuccess='" + isUpdateSuccess + '\'' +
                ", isBaseVersion='" + isBaseVersion + '\'' +
                ", nodeDbVersionObj='" + nodeDbVersionObj + '\'' +
                '}';
    }
}
