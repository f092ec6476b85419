/*
 * Generic message envelope with a sync code, a result code, an untyped param and a typed content
 * payload. The nested Param and Device holders describe login credentials and the client device.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno.been;

public class Body<T> implements Cloneable {
    private String synCode;
    private String code;
    private Object param;
    /**
     * Typed payload, unlike param, which accepts any object.
     */
    private T content;

    public String getSynCode() {
        return synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    /**
     * Unlike ResponseBean and the nested holders, Body's own getters return null for fields that
     * were never set.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Shallow copy: the new Body shares the same content and param objects, so changing those
     * objects through the clone also changes the original. The result is raw-typed, so callers
     * need a cast to get T back.
     */
    @Override
    public Body clone() {
        Body body = new Body();
        body.setSynCode(synCode);
        body.setCode(code);
        body.setContent(content);
        body.setParam(param);
        return body;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing Body, as in
     * body.new Param(). Its getters return an empty string instead of null for unset credentials,
     * and the device is returned as stored.
     */
    public class Param {
        private Device device;
        private String loginName;
        private String password;

        public String getPassword() {
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getLoginName() {
            return loginName == null ? "" : loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public Device getDevice() {
            return device;
        }

        public void setDevice(Device device) {
            this.device = device;
        }
    }

    /**
     * Also a non-static inner class that needs an enclosing Body. Every String getter maps an
     * unset field to an empty string, so callers can concatenate or compare without null checks.
     * The setters store whatever they are given, including null.
     */
    public class Device {
        private String deviceType;
        private String sysVersion;
        private String clientMac;
        private String deviceNo;
        private String branch;
        private String brand;
        private String deviceName;
        private String ratio;

        public String getDeviceType() {
            return deviceType == null ? "" : deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSysVersion() {
            return sysVersion == null ? "" : sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getClientMac() {
            return clientMac == null ? "" : clientMac;
        }

        public void setClientMac(String clientMac) {
            this.clientMac = clientMac;
        }

        public String getDeviceNo() {
            return deviceNo == null ? "" : deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getBranch() {
            return branch == null ? "" : branch;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public String getBrand() {
            return brand == null ? "" : brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getDeviceName() {
            return deviceName == null ? "" : deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRatio() {
            return ratio == null ? "" : ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
