package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;
import java.util.Date;

/**
 * A database of the broker node (row of vd_broker_node_db).
 */
@TableName("vd_broker_node_db")
public class VdBrokerNodeDb {
    @Column("id")
    private String id;
    @Column("create_time")
    private Date createTime;
    @Column("update_time")
    private Date updateTime;
    @Column("is_del")
    private int isDel;
    @Column("data_owner_org")
    private String dataOwnerOrg;
    @Column("remark")
    private String remark;
    @Column("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getDataOwnerOrg() {
        return dataOwnerOrg;
    }

    public void setDataOwnerOrg(String dataOwnerOrg) {
        this.dataOwnerOrg = dataOwnerOrg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
