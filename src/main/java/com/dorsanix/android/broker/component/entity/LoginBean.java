/*
 * Pairs a node id with a token through plain setters and getters; toString prints both values in
 * full, e.g. LoginBean{nodeId='n1', token='t1'}.
 */
package com.dorsanix.android.broker.component.entity;

public class LoginBean {

    private String nodeId;
    private String token;

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "nodeId='" + nodeId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
