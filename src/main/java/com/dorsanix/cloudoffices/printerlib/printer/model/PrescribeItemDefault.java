package com.dorsanix.cloudoffices.printerlib.printer.model;

import java.io.Serializable;

/**
 * 处方明细的打印行：一条药品、注射或诊疗项目，由打印 JSON 的 info_list 转换而来
 */
public class PrescribeItemDefault implements Serializable {

    private String commodityCategory;  // 药品类别
    private String groupId;  // 同组ID
    private String showCommodityName;  // 显示名称
    private String specifcations;  // 规格
    private String totalNumber;  // 数量
    private String priceUnit;  // 计价单位
    private String usage;  // 用法
    private String frequency;  // 频次
    private String dosage;  // 单次用量
    private String dosageUnit;  // 用量单位
    private String dosageFormId;  // 剂型
    private String useLevel;  // 使用量
    private String useLevelUnit;  // 使用单位
    private String docterOrder;  // 医嘱
    private String isBlank;  // 是否为空行
    private String unitType;  // 单位类型
    private String orderNum;  // 排序
    private boolean injection;  // 是否注射

    public String getCommodityCategory() { return commodityCategory == null ? "" : commodityCategory; }

    public void setCommodityCategory(String commodityCategory) { this.commodityCategory = commodityCategory; }

    public String getGroupId() { return groupId == null ? "" : groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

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

    public String getIsBlank() { return isBlank == null ? "" : isBlank; }

    public void setIsBlank(String isBlank) { this.isBlank = isBlank; }

    public void setUnitType(String unitType) { this.unitType = unitType; }

    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }

    public boolean isInjection() { return injection; }

    public void setInjection(boolean injection) { this.injection = injection; }
}
