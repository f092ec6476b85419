package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

/**
 * A business message kept in business_msg_record until it is reported.
 */
@TableName("business_msg_record")
public class BusinessMsgRecord {
    @Column("id")
    private String id;
    @Column("create_time")
    private String createTime;
    @Column("update_time")
    private String updateTime;
    @Column("is_del")
    private int isDel;
    @Column("remark")
    private String remark;
    @Column("business_msg_record_type")
    private String business_msg_record_type;
    @Column("business_data_id")
    private String business_data_id;
    @Column("msg")
    private String msg;
    @Column("flag")
    private int flag;
    @Column("ca_organize_id")
    private String ca_organize_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBusiness_msg_record_type() {
        return business_msg_record_type;
    }

    public void setBusiness_msg_record_type(String business_msg_record_type) {
        this.business_msg_record_type = business_msg_record_type;
    }

    public String getBusiness_data_id() {
        return business_data_id;
    }

    public void setBusiness_data_id(String business_data_id) {
        this.business_data_id = business_data_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCa_organize_id() {
        return ca_organize_id;
    }

    public void setCa_organize_id(String ca_organize_id) {
        this.ca_organize_id = ca_organize_id;
    }
}
