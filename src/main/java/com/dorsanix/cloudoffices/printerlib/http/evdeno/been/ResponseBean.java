/*
 * Response envelope holding a code, a sync code, and untyped content and param. Both String
 * getters return an empty string instead of null, so a missing code can be compared directly,
 * while content and param may come back null.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno.been;

public class ResponseBean {
    private String code;
    private String synCode;
    private Object content;
    private Object param;

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSynCode() {
        return synCode == null ? "" : synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
