/*
 * Request header: app version, device type, IMEI, doctor and clinic ids, and the request time. It
 * is written only through setters and has no getters, so the values are read back only through
 * field access such as serialization.
 */
package com.dorsanix.cloudoffices.printerlib.http.evdeno.been;

import java.io.Serializable;

/**
 * 请求头：版本、设备类型、IMEI、医生、诊所和请求时间
 */
public class Header implements Serializable {

    private String v;
    private String type;
    private String imei;
    private String doctorMainId;
    private String clinicId;
    /**
     * Primitive long, so an unset time is 0 rather than absent.
     */
    private long currentTime;

    public void setV(String v) { this.v = v; }

    public void setType(String type) { this.type = type; }

    public void setImei(String imei) { this.imei = imei; }

    public void setDoctorMainId(String doctorMainId) { this.doctorMainId = doctorMainId; }

    public void setClinicId(String clinicId) { this.clinicId = clinicId; }

    public void setCurrentTime(long currentTime) { this.currentTime = currentTime; }
}
