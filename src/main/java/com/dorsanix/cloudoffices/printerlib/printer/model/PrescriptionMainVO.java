/*
 * Holds one row of the pb_prescription_main table for the printer library, with each field bound
 * to a column through the dao @TableName and @Column annotations. Most getters turn a null field
 * into "" so printing code can concatenate values directly, and the setters store whatever they
 * are given, including null. A few methods derive values from the stored strings.
 * getDiagnoseremove reformats the diagnosis text, getTotalCast adds the two cost strings, and
 * getIsNoAccounted works out once whether diagnosisStatus matches the not-accounted status, then
 * keeps that answer in isNoAccounted. toString writes the raw fields out as JSON-like text.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import android.text.TextUtils;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;

import java.io.Serializable;
import java.math.BigDecimal;

@TableName("pb_prescription_main")
public class PrescriptionMainVO implements Serializable {

    /**
     * Fields given a "" default differ from the uninitialised ones only in toString, which reads
     * fields directly. A fresh object prints "clinicId":"" here, but "id":"null" for id.
     */
    @Column("clinicId")
    private String clinicId = "";

    /**
     * Left null until set. getId masks that as "", but toString prints the literal text null.
     */
    @Column("id")
    private String id;
    @Column("doctorMainId")
    private String doctorMainId;
    /**
     * 就诊状态
     */
    @Column("visitStatus")
    private String visitStatus;
    @Column("regiId")
    private String regiId;
    @Column("regiFlag")
    private String regiFlag = "";
    @Column("patientId")
    private String patientId;
    @Column("diagnoseDate")
    private String diagnoseDate;
    @Column("height")
    private String height;
    @Column("temperature")
    private String temperature;
    @Column("weight")
    private String weight;
    @Column("systolicPressure")
    private String systolicPressure;
    @Column("diastolicPressure")
    private String diastolicPressure;
    @Column("complaint")
    private String complaint;
    @Column("illHistory")
    private String illHistory;
    @Column("diagnose")
    private String diagnose;
    @Column("taboo")
    private String taboo;
    @Column("allergicHistory")
    private String allergicHistory;
    /**
     * The raw status string that getIsNoAccounted passes to MoneyUtil.Double2Int and compares with
     * PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED.
     */
    @Column("diagnosisStatus")
    private String diagnosisStatus;
    /**
     * getTotalCast parses this and otherCost with new BigDecimal when both are non-empty, so both
     * must then be plain decimal text, or a NumberFormatException is thrown.
     */
    @Column("medDisCost")
    private String medDisCost;
    /**
     * Added to medDisCost by getTotalCast after being rounded up to four decimal places. When it
     * is the only cost present, it is returned unchanged.
     */
    @Column("otherCost")
    private String otherCost;

    /**
     * 打印后的标识
     */
    @Column("isPrint")
    private String isPrint;

    @Column("base_version")
    private String base_version;

    @Column("is_delete")
    private String is_delete;

    /**
     * The column name uses underscores while the field is camel case, so renaming either side has
     * to keep the annotation value in step with the table.
     */
    @Column("outpatient_no")
    private String outpatientNo = "";

    @Column("pay_time")
    private String payTime = "";

    @Column("prescriptionFlag")
    private String prescriptionFlag = "";

    /**
     * Like paidCost, this is kept as raw text with a "" default, and no method in this class
     * parses or totals it.
     */
    @Column("debtCost")
    private String debtCost = "";
    @Column("paidCost")
    private String paidCost = "";
    @Column("pulse")
    private String pulse = "";

    @Column("examOther")
    private String examOther = "";

    @Column("bloodGlucose")
    private String bloodGlucose = "";

    @Column("payType")
    private String payType = "";


    @Column("patientName")
    private String patientName = "";
    @Column("sex")
    private String sex = "";
    @Column("age")
    private String age = "";
    @Column("homeAddress")
    private String homeAddress = "";
    @Column("phone")
    private String phone = "";
    @Column("flag")
    private String flag;

    @Column("busiOrderNo")
    private String busiOrderNo;

    @Column("onlinePayStatus")
    private String onlinePayStatus;

    @Column("realName")
    private String realName;
    /**
     * Caches the not-accounted answer, with null meaning not yet known. setNoAccounted overwrites
     * it directly, and getIsNoAccounted fills it lazily from diagnosisStatus on first use.
     */
    private Boolean isNoAccounted;
    @Column("invalidTime")
    private String invalidTime;
    @Column("invalidSysUser")
    private String invalidSysUser;
    @Column("invalidReason")
    private String invalidReason;
    @Column("fromTemplateId")
    private String fromTemplateId;
    @Column("fromPrescriptionId")
    private String fromPrescriptionId;
    /**
     * 现病史
     */
    @Column("currentIll")
    private String currentIll;

    /**
     * 呼吸
     */
    @Column("breath")
    private String breath;


    /**
     * This is the getter pattern used for nearly every String field: null reads as "", so callers
     * never get null. The setter does no checking, so setCurrentIll(null) makes later reads return
     * "" again.
     */
    public String getCurrentIll() {
        return currentIll == null ? "" : currentIll;
    }

    public void setCurrentIll(String currentIll) {
        this.currentIll = currentIll;
    }

    public String getBreath() {
        return breath == null ? "" : breath;
    }

    public void setBreath(String breath) {
        this.breath = breath;
    }

    public String getFromTemplateId() {
        return fromTemplateId == null ? "" : fromTemplateId;
    }

    public void setFromTemplateId(String fromTemplateId) {
        this.fromTemplateId = fromTemplateId;
    }

    public String getFromPrescriptionId() {
        return fromPrescriptionId == null ? "" : fromPrescriptionId;
    }

    public void setFromPrescriptionId(String fromPrescriptionId) {
        this.fromPrescriptionId = fromPrescriptionId;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorMainId() {
        return doctorMainId == null ? "" : doctorMainId;
    }

    public void setDoctorMainId(String doctorMainId) {
        this.doctorMainId = doctorMainId;
    }

    public String getRegiId() {
        return regiId == null ? "" : regiId;
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDiagnoseDate() {
        return diagnoseDate == null ? "" : diagnoseDate;
    }

    public void setDiagnoseDate(String diagnoseDate) {
        this.diagnoseDate = diagnoseDate;
    }

    public String getHeight() {
        return height == null ? "" : height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTemperature() {
        return temperature == null ? "" : temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSystolicPressure() {
        return systolicPressure == null ? "" : systolicPressure;
    }

    public void setSystolicPressure(String systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public String getDiastolicPressure() {
        return diastolicPressure == null ? "" : diastolicPressure;
    }

    public void setDiastolicPressure(String diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public String getComplaint() {
        return complaint == null ? "" : complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getIllHistory() {
        return illHistory == null ? "" : illHistory;
    }

    public void setIllHistory(String illHistory) {
        this.illHistory = illHistory;
    }

    public String getDiagnose() {
        return diagnose == null ? "" : diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getTaboo() {
        return taboo == null ? "" : taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getAllergicHistory() {
        return allergicHistory == null ? "" : allergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        this.allergicHistory = allergicHistory;
    }

    public String getDiagnosisStatus() {
        return diagnosisStatus == null ? "" : diagnosisStatus;
    }

    public void setDiagnosisStatus(String diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public String getMedDisCost() {
        return medDisCost == null ? "" : medDisCost;
    }

    public void setMedDisCost(String medDisCost) {
        this.medDisCost = medDisCost;
    }

    public String getOtherCost() {
        return otherCost == null ? "" : otherCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public String getIsPrint() {
        return isPrint == null ? "" : isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    public String getBase_version() {
        return base_version == null ? "" : base_version;
    }

    public void setBase_version(String base_version) {
        this.base_version = base_version;
    }

    public String getIs_delete() {
        return is_delete == null ? "" : is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getClinicId() {
        return clinicId == null ? "" : clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getRegiFlag() {
        return regiFlag == null ? "" : regiFlag;
    }

    public void setRegiFlag(String regiFlag) {
        this.regiFlag = regiFlag;
    }

    public String getOutpatientNo() {
        return outpatientNo == null ? "" : outpatientNo;
    }

    public void setOutpatientNo(String outpatientNo) {
        this.outpatientNo = outpatientNo;
    }

    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPrescriptionFlag() {
        return prescriptionFlag == null ? "" : prescriptionFlag;
    }

    public void setPrescriptionFlag(String prescriptionFlag) {
        this.prescriptionFlag = prescriptionFlag;
    }

    public String getDebtCost() {
        return debtCost == null ? "" : debtCost;
    }

    public void setDebtCost(String debtCost) {
        this.debtCost = debtCost;
    }

    public String getPaidCost() {
        return paidCost == null ? "" : paidCost;
    }

    public void setPaidCost(String paidCost) {
        this.paidCost = paidCost;
    }

    public String getPulse() {
        return pulse == null ? "" : pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getExamOther() {
        return examOther == null ? "" : examOther;
    }

    public void setExamOther(String examOther) {
        this.examOther = examOther;
    }

    public String getBloodGlucose() {
        return bloodGlucose == null ? "" : bloodGlucose;
    }

    public void setBloodGlucose(String bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public String getPayType() {
        return payType == null ? "" : payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPatientName() {
        return patientName == null ? "" : patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Unlike most getters, this returns the field as is. The default is "", but after setSex(null)
     * it returns null.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHomeAddress() {
        return homeAddress == null ? "" : homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBusiOrderNo() {
        return busiOrderNo == null ? "" : busiOrderNo;
    }

    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }

    public String getOnlinePayStatus() {
        return onlinePayStatus == null ? "" : onlinePayStatus;
    }

    public void setOnlinePayStatus(String onlinePayStatus) {
        this.onlinePayStatus = onlinePayStatus;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns the cached value without computing it, so it is null until setNoAccounted or
     * getIsNoAccounted has run. Use getIsNoAccounted when a definite answer is needed.
     */
    public Boolean getNoAccounted() {
        return isNoAccounted;
    }

    public void setNoAccounted(Boolean noAccounted) {
        isNoAccounted = noAccounted;
    }

    public String getInvalidTime() {
        return invalidTime == null ? "" : invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getInvalidSysUser() {
        return invalidSysUser == null ? "" : invalidSysUser;
    }

    public void setInvalidSysUser(String invalidSysUser) {
        this.invalidSysUser = invalidSysUser;
    }

    public String getInvalidReason() {
        return invalidReason == null ? "" : invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    /**
     * Returns null, not "", when diagnose is null or empty, so callers must handle null here.
     * Otherwise every occurrence of ||| is replaced by two spaces; for example "A|||B|||C" becomes
     * "A  B  C". Reading goes through the raw field, so it does not touch the getDiagnose
     * fallback.
     */
    public String getDiagnoseremove() {
        if (TextUtils.isEmpty(diagnose)) {
            return null;
        }
        return diagnose.replace("|||", "  ");
    }

    public String getVisitStatus() {
        return visitStatus == null ? "" : visitStatus;
    }

    /**
     * This setter returns the object itself so calls can be chained, which no other setter in the
     * class does.
     */
    public PrescriptionMainVO setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
        return this;
    }

    /**
     * Builds the total of medDisCost and otherCost as text. A missing cost, meaning null or "" as
     * TextUtils.isEmpty treats it, counts as absent rather than zero. Both absent gives "0". When
     * only one is present, its text comes back untouched, with no parsing or rounding.
     */
    public String getTotalCast() {
        String total = "";
        // Both costs must be non-empty before any BigDecimal is built, because new BigDecimal
        // would throw on null or on "".
        if (!TextUtils.isEmpty(medDisCost) && !TextUtils.isEmpty(otherCost)) {
            // Only otherCost is rounded. ROUND_UP moves away from zero at four decimal places, and
            // medDisCost keeps its own scale, so the sum's scale is the larger of the two. For
            // example, "10.5" and "2.00001" give 2.0001 and then "12.5001", while "10" and "2"
            // give "12.0000". The text comes from BigDecimal.toString through the + ""
            // concatenation.
            total = new BigDecimal(medDisCost).add(new BigDecimal(otherCost).setScale(4, BigDecimal.ROUND_UP)) + "";
        } else {
            // Reached when at least one cost is empty. The next two branches return the other
            // value's raw string, appended to the starting "".
            if (TextUtils.isEmpty(medDisCost) && TextUtils.isEmpty(otherCost)) {
                total = "0";
            } else if (TextUtils.isEmpty(medDisCost)) {
                total += otherCost;
            } else {
                total += medDisCost;
            }
        }
        return total;
    }

    /**
     * The answer is computed once and stored. A later setDiagnosisStatus does not change the
     * result unless setNoAccounted(null) clears the cache first, or another value is written into
     * it.
     */
    public Boolean getIsNoAccounted() {
        if (isNoAccounted != null) {
            return isNoAccounted;
        } else {
            // The assignment expression both stores and returns the comparison result. It is true
            // only when equals reports that Double2Int's result matches
            // PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED, so every other status caches false.
            return isNoAccounted = MoneyUtil.Double2Int(diagnosisStatus).equals(PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED);
        }
    }

    @Override
    public String toString() {
        // Values are spliced in as they are, with no escaping, and fields are read directly rather
        // than through getters. An unset field without a default therefore prints as "null" inside
        // quotes, and getIsNoAccounted is never triggered. isNoAccounted is the only unquoted
        // value, printing true, false or null. visitStatus comes last, after breath, and does not
        // follow the field declaration order.
        return "{" +
                "\"id\":" + "\"" + id + "\"" +
                ",\"doctorMainId\":" + "\"" + doctorMainId + "\"" +
                ",\"regiId\":" + "\"" + regiId + "\"" +
                ",\"patientId\":" + "\"" + patientId + "\"" +
                ",\"diagnoseDate\":" + "\"" + diagnoseDate + "\"" +
                ",\"height\":" + "\"" + height + "\"" +
                ",\"temperature\":" + "\"" + temperature + "\"" +
                ",\"weight\":" + "\"" + weight + "\"" +
                ",\"systolicPressure\":" + "\"" + systolicPressure + "\"" +
                ",\"diastolicPressure\":" + "\"" + diastolicPressure + "\"" +
                ",\"complaint\":" + "\"" + complaint + "\"" +
                ",\"illHistory\":" + "\"" + illHistory + "\"" +
                ",\"diagnose\":" + "\"" + diagnose + "\"" +
                ",\"taboo\":" + "\"" + taboo + "\"" +
                ",\"allergicHistory\":" + "\"" + allergicHistory + "\"" +
                ",\"diagnosisStatus\":" + "\"" + diagnosisStatus + "\"" +
                ",\"medDisCost\":" + "\"" + medDisCost + "\"" +
                ",\"otherCost\":" + "\"" + otherCost + "\"" +
                ",\"isPrint\":" + "\"" + isPrint + "\"" +
                ",\"base_version\":" + "\"" + base_version + "\"" +
                ",\"is_delete\":" + "\"" + is_delete + "\"" +
                ",\"clinicId\":" + "\"" + clinicId + "\"" +
                ",\"regiFlag\":" + "\"" + regiFlag + "\"" +
                ",\"outpatientNo\":" + "\"" + outpatientNo + "\"" +
                ",\"payTime\":" + "\"" + payTime + "\"" +
                ",\"prescriptionFlag\":" + "\"" + prescriptionFlag + "\"" +
                ",\"debtCost\":" + "\"" + debtCost + "\"" +
                ",\"paidCost\":" + "\"" + paidCost + "\"" +
                ",\"pulse\":" + "\"" + pulse + "\"" +
                ",\"examOther\":" + "\"" + examOther + "\"" +
                ",\"bloodGlucose\":" + "\"" + bloodGlucose + "\"" +
                ",\"payType\":" + "\"" + payType + "\"" +
                ",\"patientName\":" + "\"" + patientName + "\"" +
                ",\"sex\":" + "\"" + sex + "\"" +
                ",\"age\":" + "\"" + age + "\"" +
                ",\"homeAddress\":" + "\"" + homeAddress + "\"" +
                ",\"phone\":" + "\"" + phone + "\"" +
                ",\"flag\":" + "\"" + flag + "\"" +
                ",\"busiOrderNo\":" + "\"" + busiOrderNo + "\"" +
                ",\"onlinePayStatus\":" + "\"" + onlinePayStatus + "\"" +
                ",\"realName\":" + "\"" + realName + "\"" +
                ",\"isNoAccounted\":" + isNoAccounted +
                ",\"invalidTime\":" + "\"" + invalidTime + "\"" +
                ",\"invalidSysUser\":" + "\"" + invalidSysUser + "\"" +
                ",\"invalidReason\":" + "\"" + invalidReason + "\"" +
                ",\"fromTemplateId\":" + "\"" + fromTemplateId + "\"" +
                ",\"fromPrescriptionId\":" + "\"" + fromPrescriptionId + "\"" +
                ",\"currentIll\":" + "\"" + currentIll + "\"" +
                ",\"breath\":" + "\"" + breath + "\"" +
                ",\"visitStatus\":" + "\"" + visitStatus + "\"" +
                '}';
    }
}
