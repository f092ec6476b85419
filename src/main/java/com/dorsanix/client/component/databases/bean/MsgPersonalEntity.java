package com.dorsanix.client.component.databases.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/** One IM message of a conversation with a user, for the logged-in IM user (ownerId). */
@Entity(nameInDb = "dorsanix_msgperson_entity")
public class MsgPersonalEntity {
    @Id(autoincrement = true)
    private Long id;
    private String userID;
    private String msgID;
    private String msgType;
    private String text;
    private boolean isSelf;
    private String nickName;
    private String faceUrl;
    private long timMessage;
    private String json;
    private String ownerId;

    @Generated
    public MsgPersonalEntity(Long id, String userID, String msgID, String msgType, String text, boolean isSelf, String nickName, String faceUrl, long timMessage, String json, String ownerId) {
        this.id = id;
        this.userID = userID;
        this.msgID = msgID;
        this.msgType = msgType;
        this.text = text;
        this.isSelf = isSelf;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.timMessage = timMessage;
        this.json = json;
        this.ownerId = ownerId;
    }

    @Generated
    public MsgPersonalEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMsgID() {
        return this.msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsSelf() {
        return this.isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getTimMessage() {
        return this.timMessage;
    }

    public void setTimMessage(long timMessage) {
        this.timMessage = timMessage;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
