/*
 * Serializable data holder for a network route check result. It carries eleven string fields plus
 * a list of NetRouteCheckEntity values. It offers only getters and setters, and equals, hashCode
 * and toString all cover the same twelve fields, so two results are equal exactly when every field
 * matches, with null matching null.
 */
package com.dorsanix.cloudoffices.printerlib.online.test_url.routecheck;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 在线状态 实体
 */
public class NetRouteCheckResultEntity implements Serializable {

    private String clinicName;
    private String sn;
    private String visitFrom;
    private String country;
    private String clinicId;
    private String city;
    private String provice;
    private String ip;
    private String platformId;
    private String batchId;
    private String networkType;
    /**
     * The setter stores the given list itself, so the caller and this object share it; changing it
     * afterwards also changes equals and hashCode.
     */
    private List<NetRouteCheckEntity> realmNameList;

    /**
     * Leaves every field null; values are filled in only through the setters.
     */
    public NetRouteCheckResultEntity() {
        super();
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setVisitFrom(String visitFrom) {
        this.visitFrom = visitFrom;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getVisitFrom() {
        return visitFrom;
    }

    public String getCountry() {
        return country;
    }

    public String getClinicId() {
        return clinicId;
    }

    public String getCity() {
        return city;
    }

    public String getProvice() {
        return provice;
    }

    public String getIp() {
        return ip;
    }

    public List<NetRouteCheckEntity> getRealmNameList() {
        return realmNameList;
    }

    public void setRealmNameList(List<NetRouteCheckEntity> realmNameList) {
        this.realmNameList = realmNameList;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // NetRouteCheckResultEntity.
        if (object == null || getClass() != object.getClass()) return false;
        NetRouteCheckResultEntity that = (NetRouteCheckResultEntity) object;
        // Returns true only when none of the twelve Objects.equals checks fails. Two null fields
        // count as equal, and the lists compare element by element through List.equals.
        return !(!Objects.equals(clinicName, that.clinicName)||
                !Objects.equals(sn, that.sn)||
                !Objects.equals(visitFrom, that.visitFrom)||
                !Objects.equals(country, that.country)||
                !Objects.equals(clinicId, that.clinicId)||
                !Objects.equals(city, that.city)||
                !Objects.equals(provice, that.provice)||
                !Objects.equals(ip, that.ip)||
                !Objects.equals(platformId, that.platformId)||
                !Objects.equals(batchId, that.batchId)||
                !Objects.equals(networkType, that.networkType)||
                !Objects.equals(realmNameList, that.realmNameList));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects give equal hashes; null
        // fields are allowed here.
        return Objects.hash(clinicName,sn, visitFrom, country, clinicId, city, provice, ip, platformId, batchId, networkType, realmNameList);
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes and the list prints through its own toString; a
        // null field prints as clinicName='null'.
        return "NetRouteCheckResultEntity{" +
                "clinicName='" + clinicName + '\'' +
                ", sn='" + sn + '\'' +
                ", visitFrom='" + visitFrom + '\'' +
                ", country='" + country + '\'' +
                ", clinicId='" + clinicId + '\'' +
                ", city='" + city + '\'' +
                ", provice='" + provice + '\'' +
                ", ip='" + ip + '\'' +
                ", platformId='" + platformId + '\'' +
                ", batchId='" + batchId + '\'' +
                ", networkType='" + networkType + '\'' +
                ", realmNameList=" + realmNameList +
                '}';
    }
}
