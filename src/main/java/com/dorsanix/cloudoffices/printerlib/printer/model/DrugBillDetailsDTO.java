/*
 * Holds one sold item's printable fields as strings, and each getter turns a null field into "".
 * Because of this, the receipt builders can compare and concatenate values without null checks.
 * Some fields have only one side: dosageFormId, useLevel and useLevelUnit have getters but no
 * setters here, while unitType and orderNum have setters but no getters. PrescribeItemDefault
 * extends this class for prescription rows.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import java.io.Serializable;

/**
 * 零售单明细的打印行：一条售出的药品，由打印 JSON 的 spu 转换而来
 */
public class DrugBillDetailsDTO implements Serializable {

    /**
     * Printermecinecut80 prints only the categories "0" to "3" and adds a usage line only for "0"
     * and "1".
     */
    private String commodityCategory;  // 药品类别
    private String showCommodityName;  // 显示名称
    private String specifcations;  // 规格
    /**
     * Kept as text: on the 80mm receipt, "" prints as "0" before the price unit.
     */
    private String totalNumber;  // 数量
    private String priceUnit;  // 计价单位
    /**
     * The 80mm receipt adds its usage line only when usage, frequency, dosage and dosageUnit are
     * all non-blank.
     */
    private String usage;  // 用法
    private String frequency;  // 频次
    private String dosage;  // 单次用量
    private String dosageUnit;  // 用量单位
    /**
     * Has a getter but no setter in this class.
     */
    private String dosageFormId;  // 剂型
    private String useLevel;  // 使用量
    private String useLevelUnit;  // 使用单位
    private String docterOrder;  // 医嘱
    /**
     * unitType and orderNum can be set but not read back through this class.
     */
    private String unitType;  // 单位类型
    private String orderNum;  // 排序

    /**
     * Never returns null, so category checks such as equals("0") on the result cannot throw.
     */
    public String getCommodityCategory() { return commodityCategory == null ? "" : commodityCategory; }

    public void setCommodityCategory(String commodityCategory) { this.commodityCategory = commodityCategory; }

    public String getShowCommodityName() { return showCommodityName == null ? "" : showCommodityName; }

    public void setShowCommodityName(String showCommodityName) { this.showCommodityName = showCommodityName; }

    public String getSpecifcations() { return specifcations == null ? "" : specifcations; }

    public void setSpecifcations(String specifcations) { this.specifcations = specifcations; }

    public String getTotalNumber() { return totalNumber == null ? "" : totalNumber; }

    public void setTotalNumber(String totalNumber) { this.totalNumber = totalNumber; }

    public String getPriceUnit() { return priceUnit == null ? "" : priceUnit; }

    public void setPriceUnit(String priceUnit) { this.priceUnit = priceUnit; }

    public String getUsage() { return usage == null ? "" : usage; }

    public void setUsage(String usage) { this.usage = usage; }

    public String getFrequency() { return frequency == null ? "" : frequency; }

    public void setFrequency(String frequency) { this.frequency = frequency; }

    public String getDosage() { return dosage == null ? "" : dosage; }

    public void setDosage(String dosage) { this.dosage = dosage; }

    public String getDosageUnit() { return dosageUnit == null ? "" : dosageUnit; }

    public void setDosageUnit(String dosageUnit) { this.dosageUnit = dosageUnit; }

    public String getDosageFormId() { return dosageFormId == null ? "" : dosageFormId; }

    public String getUseLevel() { return useLevel == null ? "" : useLevel; }

    public String getUseLevelUnit() { return useLevelUnit == null ? "" : useLevelUnit; }

    public String getDocterOrder() { return docterOrder == null ? "" : docterOrder; }

    public void setDocterOrder(String docterOrder) { this.docterOrder = docterOrder; }

    public void setUnitType(String unitType) { this.unitType = unitType; }

    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
}
