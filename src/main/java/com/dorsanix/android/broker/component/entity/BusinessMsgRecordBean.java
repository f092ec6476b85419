package com.dorsanix.android.broker.component.entity;

/**
 * A business message record as reported to the server (times in milliseconds).
 */
public class BusinessMsgRecordBean {
    private String id;
    private String createTime;
    private String updateTime;
    private int isDel;
    private String remark;
    private String businessMsgRecordType;
    private String businessDataId;
    private String msg;
    private int flag;
    private String caOrganizeId;
    private String msgCreateTime;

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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBusinessMsgRecordType(String businessMsgRecordType) {
        this.businessMsgRecordType = businessMsgRecordType;
    }

    public void setBusinessDataId(String businessDataId) {
        this.businessDataId = businessDataId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCaOrganizeId(String caOrganizeId) {
        this.caOrganizeId = caOrganizeId;
    }

    public void setMsgCreateTime(String msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }
}
