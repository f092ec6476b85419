/*
 * Carries one row of js_protocol_execute_result_table, pairing a command and its input data with
 * the result, the start and end times, and an upload flag. Each field is tagged with a column name
 * equal to its own name, and uploadFlag takes the REPORT_FLAG_* values declared at the top. The
 * class is Serializable, so instances can go wherever Java serialization is used, and toString
 * gives a JSON-like string for logs.
 */
package com.dorsanix.android.broker.component.database.dao.entity;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

import java.io.Serializable;

/**
 * 中台执行指令记录
 */
@TableName("js_protocol_execute_result_table")
public class JSProtocolExecuteResultTable implements Serializable {
    /**
     * 未上传
     **/
    public static final int REPORT_FLAG_NOT_UPLOAD = 0;
    /**
     * 已上传
     **/
    public static final int REPORT_FLAG_UPLOADED = 1;
    /**
     * 上传失败
     **/
    public static final int REPORT_FLAG_UPLOAD_FAILED = 2;

    @Column("sn")
    private String sn;
    @Column("executeData")
    private String executeData;
    /**
     * An int that starts at 0, which is REPORT_FLAG_NOT_UPLOAD. The flag values here are 0, 1 and
     * 2, unlike the change-info and report-failure entities, which skip 1.
     */
    @Column("uploadFlag")
    private int uploadFlag;
    @Column("endTime")
    private long endTime;
    @Column("startTime")
    private long startTime;
    @Column("resultData")
    private String resultData;
    @Column("command")
    private String command;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getExecuteData() {
        return executeData;
    }

    public void setExecuteData(String executeData) {
        this.executeData = executeData;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String toString() {
        // Numbers appear unquoted and strings quoted, so startTime 5 and endTime 9 print as
        // "endTime":9,"startTime":5, in field order rather than time order.
        return "{" +
                "\"sn\":\"" + sn + '\"' +
                ",\"executeData\":\"" + executeData + '\"' +
                ",\"uploadFlag\":" + uploadFlag +
                ",\"endTime\":" + endTime +
                ",\"startTime\":" + startTime +
                ",\"resultData\":\"" + resultData + '\"' +
                ",\"command\":\"" + command + '\"' +
                '}';
    }
}
