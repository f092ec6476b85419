package com.dorsanix.client.component.databases.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** The result of a JS protocol call run for the web pages, kept until it is uploaded (uploadFlag 1). */
@Entity
public class JSProtocolExecuteResultEntity {
    @Id(autoincrement = true)
    private Long id;
    private String sn;
    private String resultData;
    private long endTime;
    private int uploadFlag;

    @Generated
    public JSProtocolExecuteResultEntity(Long id, String sn, String resultData, long endTime, int uploadFlag) {
        this.id = id;
        this.sn = sn;
        this.resultData = resultData;
        this.endTime = endTime;
        this.uploadFlag = uploadFlag;
    }

    @Generated
    public JSProtocolExecuteResultEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getResultData() {
        return this.resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getUploadFlag() {
        return this.uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
