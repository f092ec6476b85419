/*
 * Holds one patient record as a mutable bean. The annotated fields map to columns of table
 * pb_patient through @TableName and @Column, and a few fields carry no annotation. Many String
 * getters turn a null field into "", so callers can concatenate or compare without null checks,
 * while others such as those for patientName, clinicId and patientSource return the raw value. The
 * ID card number is upper-cased on both write and read, and getSexHan derives a display character
 * from the sex code. compareTo orders patients by the short-name field, clone gives a
 * field-by-field copy, and toString renders every field as a JSON-like string.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

import java.io.Serializable;

/**
 * 患者信息
 * </p>
 *
 */
@TableName("pb_patient")
public class PatientVO implements Comparable<PatientVO>, Serializable, Cloneable {
    /**
     * Primary key column; getId returns "" rather than null when it has not been set.
     */
    @Column("id")
    private String id;              //      主键ID
    @Column("userName")
    private String userName;        //      显示姓名
    private String patientName;     //      真实姓名
    /**
     * The Java field name differs from both its column, userShortName, and its accessors,
     * getUserShortName and setUserShortName; compareTo sorts on this value.
     */
    @Column("userShortName")
    private String shorthand;       //      姓名简中
    @Column("birthday")
    private String birthday;        //      出生日期
    @Column("sex")
    private String sex;             //      性别 1男 0女
    @Column("phone")
    private String phone;           //      手机
    /**
     * The field name homeAddress maps to the column address.
     */
    @Column("address")
    private String homeAddress;     //      家庭地址
    @Column("flag")
    private String flag;            //      拼音首字母大写
    @Column("illHistory")
    private String illHistory;      //      病史
    @Column("allergicHistory")
    private String allergicHistory; //      过敏史
    @Column("totalArrears")
    private int totalArrears;       //      总计欠款
    @Column("idCardNo")
    private String idCardNo;        //      身份证
    @Column("agency")
    private String agency;          //      签发机关
    @Column("folk")
    private String folk;            //      民族
    @Column("validitytime")
    private String validitytime;    //     有效期
    @Column("fingerPrint")
    private int fingerPrint;        //      手指
    @Column("deviceType")
    private int deviceType;         //      来源设备
    @Column("base_version")
    private String base_version;    //      基础版本
    @Column("status")
    private int status;             //      0未同步 1已同步
    @Column("clinicId")
    private String clinicId = "";   //     多诊所ID
    @Column("isDelete")
    private String is_delete = "0";   //     软删除(默认0：未删除，1：已删除)

    private String diagnose;
    private String serialNumber;
    private String reasonContent;
    @Column("patientSource")
    private String patientSource;

    private String age;
    private String sexLable;
    private String Search;




    public int getFingerPrint() {return fingerPrint;}

    public void setFingerPrint(int fingerPrint) { this.fingerPrint = fingerPrint; }

    /**
     * Upper-cases on read as well as on write, so a value that reached the field without passing
     * through setIdCardNo is also returned in upper case; "ab12x" comes back as "AB12X", and null
     * stays null.
     */
    public String getIdCardNo() {
        return idCardNo==null?idCardNo:idCardNo.toUpperCase();
    }

    public void setIdCardNo(String idCardNo) { this.idCardNo = idCardNo==null?idCardNo:idCardNo.toUpperCase(); }

    public String getAgency() { return agency; }

    public void setAgency(String agency) { this.agency = agency; }

    public String getFolk() { return folk; }

    public void setFolk(String folk) { this.folk = folk; }

    public String getValiditytime() { return validitytime; }

    public void setValiditytime(String validitytime) {this.validitytime = validitytime;}

    public int getDeviceType() { return deviceType; }

    public void setDeviceType(int deviceType) {this.deviceType = deviceType;}

    public String getIllHistory() { return illHistory;}

    public void setIllHistory(String illHistory) {this.illHistory = illHistory; }

    public String getAllergicHistory() {return allergicHistory;}

    public void setAllergicHistory(String allergicHistory) {this.allergicHistory = allergicHistory; }

    public int getTotalArrears() {return totalArrears;}

    public void setTotalArrears(int totalArrears) { this.totalArrears = totalArrears;}

    public String getId() { return id==null?"":id; }

    public void setId(String id) { this.id = id; }

    public String getUserName() {return userName==null?"":userName;}

    public void setUserName(String userName) { this.userName = userName; }

    public String getPatientName() { return patientName;}

    public void setPatientName(String patientName) { this.patientName = patientName; }

    public String getUserShortName() {return shorthand==null?"":shorthand;}

    public void setUserShortName(String shorthand) { this.shorthand = shorthand;}

    public String getBirthday() { return birthday==null?"":birthday; }

    public void setBirthday(String birthday) { this.birthday = birthday; }

    /**
     * Only the code "1" gives 男. Every other value gives 女, including "0", "" and an unset sex,
     * because getSex turns null into "".
     */
    public String getSexHan(){
        return "1".equals(getSex())?"男":"女";
    }

    public String getSex() { return sex==null?"":sex; }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained.
     */
    public PatientVO setSex(String sex) { this.sex = sex; return this; }

    public String getPhone() { return phone==null?"":phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getHomeAddress() { return homeAddress==null?"":homeAddress; }

    public void setHomeAddress(String homeAddress) { this.homeAddress = homeAddress; }

    public String getFlag() { return flag==null?"":flag; }

    public void setFlag(String flag) { this.flag = flag; }

    public String getBase_version() { return base_version==null?"":base_version; }

    public void setBase_version(String base_version) {this.base_version = base_version;}

    public int getStatus() {return status;}

    public void setStatus(int status) {this.status = status;}

    public String getAge() {return age==null?"":age;}

    public void setAge(String age) { this.age = age; }

    public String getSexLable() {return sexLable==null?"":sexLable;}

    public void setSexLable(String sexLable) {this.sexLable = sexLable;}

    public String getClinicId() {return clinicId;}

    public void setClinicId(String clinicId) { this.clinicId = clinicId;}


    /**
     * Goes through getUserShortName, so a null shorthand compares as "" and sorts before any
     * non-empty one. String.compareTo works by UTF-16 code unit and is case-sensitive: "LS" sorts
     * before "ZS", and "Z" before "a".
     */
    @Override
    public int compareTo(PatientVO vo) {
        return getUserShortName().compareTo(vo.getUserShortName());
    }

    public String getIs_delete() { return is_delete==null?"":is_delete; }

    public void setIs_delete(String is_delete) { this.is_delete = is_delete; }

    public String getDiagnose() { return diagnose == null ? "" : diagnose; }

    public void setDiagnose(String diagnose) { this.diagnose = diagnose; }

    public String getSerialNumber() { return serialNumber == null ? "" : serialNumber; }

    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }

    public String getReasonContent() { return reasonContent == null ? "" : reasonContent; }

    public void setReasonContent(String reasonContent) { this.reasonContent = reasonContent; }

    public String getSearch() { return Search == null ? "" : Search; }

    public void setSearch(String search) { Search = search; }

    public String getPatientSource() {
        return patientSource;
    }

    public void setPatientSource(String patientSource) {
        this.patientSource = patientSource;
    }

    /**
     * super.clone makes a shallow copy. Every field is a String or an int, both immutable, so the
     * copy and the original can then be changed independently. The catch branch is not reached
     * while the class implements Cloneable. If it were, it would return a fresh PatientVO holding
     * only the defaults, clinicId "" and is_delete "0".
     */
    @Override
    public PatientVO clone() {
        PatientVO o = null;
        try {
            o = (PatientVO) super.clone();
        } catch (CloneNotSupportedException e) {
            o = new PatientVO();
        }
        return o;
    }

    /**
     * Reads the fields directly rather than through the getters. An unset String therefore prints
     * as the text null inside quotes, for example "phone":"null", where getPhone would give "".
     * int fields are written without quotes.
     */
    @Override
    public String toString() {
        return "{\"id\":\"" + id + "\"" +
                ",\"userName\":\"" + userName + "\"" +
                ",\"patientName\":\"" + patientName + "\"" +
                ",\"shorthand\":\"" + shorthand + "\"" +
                ",\"birthday\":\"" + birthday + "\"" +
                ",\"sex\":\"" + sex + "\"" +
                ",\"phone\":\"" + phone + "\"" +
                ",\"homeAddress\":\"" + homeAddress + "\"" +
                ",\"flag\":\"" + flag + "\"" +
                ",\"illHistory\":\"" + illHistory + "\"" +
                ",\"allergicHistory\":\"" + allergicHistory + "\"" +
                ",\"totalArrears\":" + totalArrears +
                ",\"idCardNo\":\"" + idCardNo + "\"" +
                ",\"agency\":\"" + agency + "\"" +
                ",\"folk\":\"" + folk + "\"" +
                ",\"validitytime\":\"" + validitytime + "\"" +
                ",\"fingerPrint\":" + fingerPrint +
                ",\"deviceType\":" + deviceType +
                ",\"base_version\":\"" + base_version + "\"" +
                ",\"status\":" + status +
                ",\"clinicId\":\"" + clinicId + "\"" +
                ",\"is_delete\":\"" + is_delete + "\"" +
                ",\"diagnose\":\"" + diagnose + "\"" +
                ",\"serialNumber\":\"" + serialNumber + "\"" +
                ",\"reasonContent\":\"" + reasonContent + "\"" +
                ",\"patientSource\":\"" + patientSource + "\"" +
                ",\"age\":\"" + age + "\"" +
                ",\"sexLable\":\"" + sexLable + "\"" +
                ",\"Search\":\"" + Search + "\"" +
                "}";
    }
}
