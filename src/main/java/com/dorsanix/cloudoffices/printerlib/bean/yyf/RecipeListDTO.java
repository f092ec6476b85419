/*
 * Holds the header of one prescription: who prescribed, checked and dispensed it, the patient, the
 * clinic and pharmacy, diagnosis and complaint, payment and dispensing state, signature fields,
 * and a flag about printing the amount. Fields are plain properties with no validation. The
 * primitive ones (amount, age, sex, statuses, type, level, source, pay type) read 0 when unset,
 * the boxed printAmountFlag reads null, and clinicOfficialSeal starts as an empty string instead
 * of null. RecipeInfoResult pairs an instance with its RecipeMedicineList lines, and toString
 * writes every field as JSON-shaped text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

public class RecipeListDTO  implements Serializable {

    /** 打印金额标记*/
    private Integer printAmountFlag;
    /** 草药配方*/
    private String apothecaryId;
    /** 草药配方名称*/
    private String apothecaryName;
    /** 审方信息*/
    private String checkInfo;
    /** 用法用量*/
    private String configInfo;
    /** 创建时间*/
    private String createTime;
    /** 交易金额*/
    private double dealAmount;
    /** 诊断 必填*/
    private String diagnosis;
    /** 开方医生id*/
    private String doctorId;
    /** 开方医生*/
    private String doctorName;
    /** 主键*/
    private String id;
    /** 处方日期*/
    private String passTime;
    /** 患者年龄*/
    private int patientAge;
    /** 患者id*/
    private String patientId;
    /** 患者名称*/
    private String patientName;
    /** 患者性别*/
    private int patientSex;
    /** 交易编码*/
    private String payCodeNum;
    /** 交易状态 0待交易，1交易成功*/
    private int payStatus;
    /** 交易时间*/
    private String payTime;
    /** 支付方式*/
    private int payType;
    /** 医药机构id*/
    private String pharmacyId;
    /** 医药机构名称*/
    private String pharmacyName;
    /** 处方单Id*/
    private String recipeId;
    /** 处方级别*/
    private int recipeLevel;
    /** 处方来源*/
    private int recipeSources;
    /** 处方状态 0制作中，1制作完成，2配药完成，3已发货，4已确认*/
    private int recipeStatus;
    /** 处方类型*/
    private int recipeType;
    /** 病历Id*/
    private String recordId;
    /** 更新时间*/
    private String updateTime;
    /**诊所id*/
    private String clinicId;
    /**诊所名称*/
    private String clinicName;
    /**药师签名*/
    private String pharmacistAutograph;
    /**
     * Separate from pharmacistAutograph and dispenserAutograph; nothing in this class fills one
     * from another, and toString prints each one quoted.
     */
    private String autograph;
    /**
     * 过敏史
     */
    private String allergyHistory;
    /**
     * 配药人签名
     */
    private String dispenserAutograph;
    /**
     * 配药人id
     */
    private String dispenserId;
    /**
     * 配药人姓名
     */
    private String dispenserName;
    /**
     * 主诉
     */
    private String mainAsk;
    /**
     * 诊所公章
     */
    private String clinicOfficialSeal="";

    public String getDispenserAutograph() {
        return dispenserAutograph;
    }

    /**
     * The dispenser's signature, id and name are set independently; nothing here keeps the name
     * consistent with the id.
     */
    public void setDispenserAutograph(String dispenserAutograph) {
        this.dispenserAutograph = dispenserAutograph;
    }

    public String getDispenserId() {
        return dispenserId;
    }

    public void setDispenserId(String dispenserId) {
        this.dispenserId = dispenserId;
    }

    public String getDispenserName() {
        return dispenserName;
    }

    public void setDispenserName(String dispenserName) {
        this.dispenserName = dispenserName;
    }

    public void setClinicName(String clinicName){
        this.clinicName = clinicName;
    }
    public String getClinicName() {
        return clinicName;
    }
    public void setClinicId(String clinicId){
        this.clinicId = clinicId;
    }
    public String getClinicId() {
        return clinicId;
    }
    public void setApothecaryId(String apothecaryId){
        this.apothecaryId = apothecaryId;
    }
    public String getApothecaryId() {
        return apothecaryId;
    }
    /**
     * apothecaryId and apothecaryName are set separately; nothing here derives the name from the
     * id.
     */
    public void setApothecaryName(String apothecaryName){
        this.apothecaryName = apothecaryName;
    }
    public String getApothecaryName() {
        return apothecaryName;
    }
    public void setCheckInfo(String checkInfo){
        this.checkInfo = checkInfo;
    }
    public String getCheckInfo() {
        return checkInfo;
    }
    public void setConfigInfo(String configInfo){
        this.configInfo = configInfo;
    }
    public String getConfigInfo() {
        return configInfo;
    }
    /**
     * Like passTime, payTime and updateTime, the creation time is a raw String with no parsing or
     * format check, so any text or null is accepted.
     */
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }
    /**
     * Held as a double rather than BigDecimal, so amounts such as 0.1 are binary approximations.
     * toString prints it with Java's double formatting, so 0 shows as 0.0 and 12.5 as 12.5.
     */
    public void setDealAmount(double dealAmount){
        this.dealAmount = dealAmount;
    }
    public double getDealAmount() {
        return dealAmount;
    }
    /**
     * The field comment marks the diagnosis as required, yet this setter accepts null or empty
     * text and nothing in the class checks it.
     */
    public void setDiagnosis(String diagnosis){
        this.diagnosis = diagnosis;
    }
    public String getDiagnosis() {
        return diagnosis;
    }
    public void setDoctorId(String doctorId){
        this.doctorId = doctorId;
    }
    public String getDoctorId() {
        return doctorId;
    }
    public void setDoctorName(String doctorName){
        this.doctorName = doctorName;
    }
    public String getDoctorName() {
        return doctorName;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getId() {
        return id;
    }
    public void setPassTime(String passTime){
        this.passTime = passTime;
    }
    public String getPassTime() {
        return passTime;
    }
    /**
     * No range check; because 0 is also the unset default, an age of 0 and a missing age look the
     * same.
     */
    public void setPatientAge(int patientAge){
        this.patientAge = patientAge;
    }
    public int getPatientAge() {
        return patientAge;
    }
    /**
     * Patient id and name are stored separately, with no lookup tying them together.
     */
    public void setPatientId(String patientId){
        this.patientId = patientId;
    }
    public String getPatientId() {
        return patientId;
    }
    public void setPatientName(String patientName){
        this.patientName = patientName;
    }
    public String getPatientName() {
        return patientName;
    }
    /**
     * The sex codes are not defined in this file; 0 doubles as the unset default.
     */
    public void setPatientSex(int patientSex){
        this.patientSex = patientSex;
    }
    public int getPatientSex() {
        return patientSex;
    }
    public void setPayCodeNum(String payCodeNum){
        this.payCodeNum = payCodeNum;
    }
    public String getPayCodeNum() {
        return payCodeNum;
    }
    /**
     * Uses its own 0 and 1 codes from the field comment. This is a different scale from
     * PaymentStatus, where 1 is pending and 3 is success, so the values are not interchangeable.
     */
    public void setPayStatus(int payStatus){
        this.payStatus = payStatus;
    }
    public int getPayStatus() {
        return payStatus;
    }
    /**
     * Set independently of payStatus; nothing here requires a pay time when payStatus is 1 or
     * clears it otherwise.
     */
    public void setPayTime(String payTime){
        this.payTime = payTime;
    }
    public String getPayTime() {
        return payTime;
    }
    /**
     * No pay type codes are defined in this file; 0 is the unset default.
     */
    public void setPayType(int payType){
        this.payType = payType;
    }
    public int getPayType() {
        return payType;
    }
    public void setPharmacyId(String pharmacyId){
        this.pharmacyId = pharmacyId;
    }
    public String getPharmacyId() {
        return pharmacyId;
    }
    public void setPharmacyName(String pharmacyName){
        this.pharmacyName = pharmacyName;
    }
    public String getPharmacyName() {
        return pharmacyName;
    }
    /**
     * The prescription's id, kept apart from id, the record's own key. Nothing here keeps the two
     * equal or links them to RecipeMedicineList.recipeId.
     */
    public void setRecipeId(String recipeId){
        this.recipeId = recipeId;
    }
    public String getRecipeId() {
        return recipeId;
    }
    /**
     * Level, source and type are bare ints whose codes are not defined here; each reads 0 when
     * unset.
     */
    public void setRecipeLevel(int recipeLevel){
        this.recipeLevel = recipeLevel;
    }
    public int getRecipeLevel() {
        return recipeLevel;
    }
    public void setRecipeSources(int recipeSources){
        this.recipeSources = recipeSources;
    }
    public int getRecipeSources() {
        return recipeSources;
    }
    /**
     * Accepts any int; nothing limits it to the codes 0 to 4 in the field comment or forces them
     * to advance in order.
     */
    public void setRecipeStatus(int recipeStatus){
        this.recipeStatus = recipeStatus;
    }
    public int getRecipeStatus() {
        return recipeStatus;
    }
    public void setRecipeType(int recipeType){
        this.recipeType = recipeType;
    }
    public int getRecipeType() {
        return recipeType;
    }
    public void setRecordId(String recordId){
        this.recordId = recordId;
    }
    public String getRecordId() {
        return recordId;
    }
    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public String getPharmacistAutograph() {
        return pharmacistAutograph;
    }

    public void setPharmacistAutograph(String pharmacistAutograph) {
        this.pharmacistAutograph = pharmacistAutograph;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getMainAsk() {
        return mainAsk;
    }

    public void setMainAsk(String mainAsk) {
        this.mainAsk = mainAsk;
    }

    public String getClinicOfficialSeal() {
        return clinicOfficialSeal;
    }

    /**
     * The field starts as an empty string, but this setter stores null when given null, so after a
     * set the seal may be null.
     */
    public void setClinicOfficialSeal(String clinicOfficialSeal) {
        this.clinicOfficialSeal = clinicOfficialSeal;
    }

    public Integer getPrintAmountFlag() {
        return printAmountFlag;
    }

    /**
     * Boxed, so null means the flag was never set; no flag values are defined in this file.
     */
    public void setPrintAmountFlag(Integer printAmountFlag) {
        this.printAmountFlag = printAmountFlag;
    }

    @Override
    public String toString() {
        // Writes every field as JSON-shaped text in declaration order, except printAmountFlag,
        // which is declared first but printed last. Strings are quoted without escaping and
        // numbers are bare, so a fresh object prints "dealAmount":0.0, "patientName":"null",
        // "clinicOfficialSeal":"" and "printAmountFlag":null.
        return "{" +
                "\"apothecaryId\":\"" + apothecaryId + "\"" +
                ",\"apothecaryName\":\"" + apothecaryName + "\"" +
                ",\"checkInfo\":\"" + checkInfo + "\"" +
                ",\"configInfo\":\"" + configInfo + "\"" +
                ",\"createTime\":\"" + createTime + "\"" +
                ",\"dealAmount\":" + dealAmount +
                ",\"diagnosis\":\"" + diagnosis + "\"" +
                ",\"doctorId\":\"" + doctorId + "\"" +
                ",\"doctorName\":\"" + doctorName + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"passTime\":\"" + passTime + "\"" +
                ",\"patientAge\":" + patientAge +
                ",\"patientId\":\"" + patientId + "\"" +
                ",\"patientName\":\"" + patientName + "\"" +
                ",\"patientSex\":" + patientSex +
                ",\"payCodeNum\":\"" + payCodeNum + "\"" +
                ",\"payStatus\":" + payStatus +
                ",\"payTime\":\"" + payTime + "\"" +
                ",\"payType\":" + payType +
                ",\"pharmacyId\":\"" + pharmacyId + "\"" +
                ",\"pharmacyName\":\"" + pharmacyName + "\"" +
                ",\"recipeId\":\"" + recipeId + "\"" +
                ",\"recipeLevel\":" + recipeLevel +
                ",\"recipeSources\":" + recipeSources +
                ",\"recipeStatus\":" + recipeStatus +
                ",\"recipeType\":" + recipeType +
                ",\"recordId\":\"" + recordId + "\"" +
                ",\"updateTime\":\"" + updateTime + "\"" +
                ",\"clinicId\":\"" + clinicId + "\"" +
                ",\"clinicName\":\"" + clinicName + "\"" +
                ",\"pharmacistAutograph\":\"" + pharmacistAutograph + "\"" +
                ",\"autograph\":\"" + autograph + "\"" +
                ",\"allergyHistory\":\"" + allergyHistory + "\"" +
                ",\"dispenserAutograph\":\"" + dispenserAutograph + "\"" +
                ",\"dispenserId\":\"" + dispenserId + "\"" +
                ",\"dispenserName\":\"" + dispenserName + "\"" +
                ",\"mainAsk\":\"" + mainAsk + "\"" +
                ",\"clinicOfficialSeal\":\"" + clinicOfficialSeal + "\"" +
                ",\"printAmountFlag\":" + printAmountFlag +
                '}';
    }
}
