/*
 * Describes one medicine line of a prescription: the medicine and its name, quantity, dose, units,
 * packing, usage, sequence number and timestamps, tied to a prescription through recipeId. Fields
 * are plain properties without validation, and quantities are text rather than numbers. toString
 * writes every field, in declaration order, as JSON-shaped text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

public class RecipeMedicineList implements Serializable {
    /** 创建时间*/
    private String createTime;
    /** 主键*/
    private String id;
    /** 药品Id*/
    private String medicineId;
    /** 药品名称*/
    private String medicineName;
    /** 药品数量*/
    private String medicineNum;
    /** 药品数量string 类型*/
    private String medicineNumStr;
    /** 顺序号*/
    private int number;
    /** 剂量*/
    private String medicinePec;
    /** 单位*/
    private String packageUnit;
    /** 包装*/
    private String packing;
    /** 处方单Id*/
    private String recipeId;
    /** 更新时间*/
    private String updateTime;
    /** 用法*/
    private String useInfo;
    /** 几粒几粒配*/
    private String matrix;
    /** 最小单位 剂量单位*/
    private String minUnit;

    public String getMatrix() {
        return matrix;
    }

    /**
     * Free text, stored as given; nothing here relates it to medicineNum or minUnit.
     */
    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }

    /**
     * Plain int, 0 when unset; nothing in this class sorts lines by it or rejects duplicate
     * numbers.
     */
    public void setNumber(int number){
        this.number = number;
    }
    public int getNumber() {
        return number;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getId() {
        return id;
    }
    public void setMedicineId(String medicineId){
        this.medicineId = medicineId;
    }
    public String getMedicineId() {
        return medicineId;
    }
    public void setMedicineName(String medicineName){
        this.medicineName = medicineName;
    }
    public String getMedicineName() {
        return medicineName;
    }
    /**
     * The quantity is kept as a String, stored exactly as given and never parsed here.
     * medicineNumStr is a second, independent String, and nothing keeps the two in step.
     */
    public void setMedicineNum(String medicineNum){
        this.medicineNum = medicineNum;
    }
    public String getMedicineNum() {
        return medicineNum;
    }

    public String getMedicineNumStr() {
        return medicineNumStr;
    }

    public void setMedicineNumStr(String medicineNumStr) {
        this.medicineNumStr = medicineNumStr;
    }

    public void setMedicinePec(String medicinePec){
        this.medicinePec = medicinePec;
    }
    public String getMedicinePec() {
        return medicinePec;
    }
    /**
     * packageUnit and minUnit are separate strings; no conversion between the two units is done
     * here.
     */
    public void setPackageUnit(String packageUnit){
        this.packageUnit = packageUnit;
    }
    public String getPackageUnit() {
        return packageUnit;
    }
    public void setPacking(String packing){
        this.packing = packing;
    }
    public String getPacking() {
        return packing;
    }
    /**
     * Links the line to its prescription by id; RecipeInfoResult holds lines in a list and does
     * not check this against its header.
     */
    public void setRecipeId(String recipeId){
        this.recipeId = recipeId;
    }
    public String getRecipeId() {
        return recipeId;
    }
    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUseInfo(String useInfo){
        this.useInfo = useInfo;
    }
    public String getUseInfo() {
        return useInfo;
    }

    @Override
    public String toString() {
        // Strings are quoted without escaping and number is bare, so a fresh line prints
        // "number":0 while every String field prints as "null" in quotes.
        return "{" +
                "\"createTime\":\"" + createTime + "\"" +
                ",\"id\":\"" + id + "\"" +
                ",\"medicineId\":\"" + medicineId + "\"" +
                ",\"medicineName\":\"" + medicineName + "\"" +
                ",\"medicineNum\":\"" + medicineNum + "\"" +
                ",\"medicineNumStr\":\"" + medicineNumStr + "\"" +
                ",\"number\":" + number +
                ",\"medicinePec\":\"" + medicinePec + "\"" +
                ",\"packageUnit\":\"" + packageUnit + "\"" +
                ",\"packing\":\"" + packing + "\"" +
                ",\"recipeId\":\"" + recipeId + "\"" +
                ",\"updateTime\":\"" + updateTime + "\"" +
                ",\"useInfo\":\"" + useInfo + "\"" +
                ",\"matrix\":\"" + matrix + "\"" +
                ",\"minUnit\":\"" + minUnit + "\"" +
                '}';
    }
}
