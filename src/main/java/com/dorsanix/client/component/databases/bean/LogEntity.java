package com.dorsanix.client.component.databases.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** An operation log entry (login, click, switch to back/front) waiting to be reported. */
@Entity
public class LogEntity {
    @Id(autoincrement = true)
    private Long id;
    private String fromType;
    private String operation;
    private String args;
    private long time;

    @Generated
    public LogEntity(Long id, String fromType, String operation, String args, long time) {
        this.id = id;
        this.fromType = fromType;
        this.operation = operation;
        this.args = args;
        this.time = time;
    }

    @Generated
    public LogEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromType() {
        return this.fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getOperation() {
        return this.operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getArgs() {
        return this.args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
