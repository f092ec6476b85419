/*
 * Mutable, serializable bean that carries one order line: identifiers tying it to an order,
 * drugstore and goods, descriptive product text, BigDecimal prices and quantities, Integer flags,
 * insurance codes, and two nested lists of refund entries and outbound stock batch entries. State
 * lives only in its fields and moves in and out through getter and setter pairs, except
 * memberPrice, which is also a public field and can be written directly. The setters for id,
 * ordersId, goodsId, goodsName, spec and usages trim surrounding whitespace, and every other
 * setter stores its argument as given. No method validates, computes or depends on another, so
 * calls can come in any order.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including both lists and their elements, so
 * any element placed in those lists must itself be serializable or writing the object fails with
 * NotSerializableException.
 */
public class OrdersDetail implements Serializable {

    private String id;

    private String ordersId;

    private String commodityName;

    private String goodsId;

    private String goodsName;

    /**
     * Prices and amounts use BigDecimal so decimal values such as 0.1 stay exact. Compare them
     * with compareTo rather than equals, because equals treats 1.0 and 1.00 as different values.
     */
    private BigDecimal originalPrice;

    private BigDecimal discountPrice;

    /**
     * Held as BigDecimal rather than an integer type, so a quantity may carry a fractional part
     * and its scale is kept as given.
     */
    private BigDecimal goodsNum;

    private String spec;

    private String usages;

    private String bigUnit;               // 销售单位

    private String smallUnit;             // 最小单位

    private String factory;

    private String salesmanSn;            // 医药代表编码

    private String salesmanName;          // 医药代表

    private String settlementTime;        // 结算日期

    private String drugstoreId;

    private Integer settlementStatus;     // 结算状态

    private BigDecimal royaltyAmount;     // 提成金额

    private BigDecimal modifyPrice;       // 改价

    /**
     * The flags and status codes are Integer, not int, so they start as null and stay null until
     * set. Unboxing one, as in getIsDel() == 1, throws NullPointerException while it is still
     * null.
     */
    private Integer isSplitMedicine;      // 是否分包装

    private Integer isPrescriptionMedicine; // 是否处方药

    private Integer goodsType;

    // 是否是特价药
    private Integer isBargainMedicine;

    private BigDecimal basePrice;

    private Integer useVipPrice;

    private Integer useModifyPrice;

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    private BigDecimal totalActualPrice;
    private String barCode;
    private String commoditySpell;

    private String activityDescribe;
    // 积分奖励
    private Integer isReward;

    private Integer rewardScore;

    /**
     * Unlike the other fields this one is public, so code can read or write it directly as well as
     * through getMemberPrice and setMemberPrice. Both routes reach the same value.
     */
    public BigDecimal memberPrice;

    private String paymentType;

    private String paymentTypeConvert;

    private BigDecimal refundNum;

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public Integer getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(Integer deductionScore) {
        this.deductionScore = deductionScore;
    }

    private  String consumption;
    private Integer deductionScore;
    //频次
    private String frequency;

    private String approvalNumber;
    private BigDecimal originalMoney;
    private String orgDrugCode;
    private String drugOrgId;


    private String insuranceCode; // 医保国标编码
    private String insuranceLevel; // 门特等级

    private String medicalForm;

    private String itemId; // 项目ID
    private String spuId;
    private String listedHolder;

    public String getListedHolder() {
        return listedHolder;
    }

    public void setListedHolder(String listedHolder) {
        this.listedHolder = listedHolder;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMedicalForm() {
        return medicalForm;
    }

    public void setMedicalForm(String medicalForm) {
        this.medicalForm = medicalForm;
    }

    public String getInsuranceLevel() {
        return insuranceLevel;
    }

    public void setInsuranceLevel(String insuranceLevel) {
        this.insuranceLevel = insuranceLevel;
    }

    public String getInsuranceCode() {
        return insuranceCode;
    }

    public void setInsuranceCode(String insuranceCode) {
        this.insuranceCode = insuranceCode;
    }

    public String getDrugOrgId() {
        return drugOrgId;
    }

    public void setDrugOrgId(String drugOrgId) {
        this.drugOrgId = drugOrgId;
    }

    public String getOrgDrugCode() {
        return orgDrugCode;
    }

    public void setOrgDrugCode(String orgDrugCode) {
        this.orgDrugCode = orgDrugCode;
    }

    public BigDecimal getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(BigDecimal originalMoney) {
        this.originalMoney = originalMoney;
    }
    public BigDecimal getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(BigDecimal refundNum) {
        this.refundNum = refundNum;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Null until setRefundMedicineList is called, because no empty list is created by default, so
     * code that iterates it must check for null first.
     */
    private List<RefundMedicineDetailModel> refundMedicineList;

    /**
     * Each OutStockBatchDetailDTO has its own ordersId and ordersDetailId strings. No code here
     * fills them in or checks them against this object's ordersId and id.
     */
    private List<OutStockBatchDetailDTO> outStockBatchDetailList;

    public BigDecimal getTotalActualPrice() {
        return totalActualPrice;
    }

    public void setTotalActualPrice(BigDecimal totalActualPrice) {
        this.totalActualPrice = totalActualPrice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    private Integer isDel;


    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The null check comes first because calling trim on null would throw
        // NullPointerException. A null argument is stored as null, " 1001 " is stored as "1001",
        // and whitespace-only input becomes an empty string rather than null.
        this.id = id == null ? null : id.trim();
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        // Trimmed the same way as setId. This matters when the stored value is later compared with
        // equals, because "A1 " and "A1" would otherwise differ.
        this.ordersId = ordersId == null ? null : ordersId.trim();
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        // Trim removes every leading and trailing character up to the space character, including
        // tabs and newlines, so "\tG7\n" is stored as "G7".
        this.goodsId = goodsId == null ? null : goodsId.trim();
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        // goodsName is trimmed, while commodityName, stored through setCommodityName, is not, so
        // leading and trailing spaces survive in that field.
        this.goodsName = goodsName == null ? null : goodsName.trim();
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public BigDecimal getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(BigDecimal goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        // Trimmed like the id setters, so a spec that differs only in surrounding spaces is stored
        // identically.
        this.spec = spec == null ? null : spec.trim();
    }

    public String getUsages() {
        return usages;
    }

    public void setUsages(String usages) {
        this.usages = usages == null ? null : usages.trim();
    }

    public String getBigUnit() {
        return bigUnit;
    }

    public void setBigUnit(String bigUnit) {
        // Unlike the id, name, spec and usages setters, the unit, factory, salesman, settlement
        // and drugstore setters store the value untrimmed, so surrounding spaces are kept.
        this.bigUnit = bigUnit;
    }

    public String getSmallUnit() {
        return smallUnit;
    }

    public void setSmallUnit(String smallUnit) {
        this.smallUnit = smallUnit;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getSalesmanSn() {
        return salesmanSn;
    }

    public void setSalesmanSn(String salesmanSn) {
        this.salesmanSn = salesmanSn;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        // Stored as text without parsing or a format check, so the format is whatever the caller
        // supplies.
        this.settlementTime = settlementTime;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public Integer getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(Integer settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public BigDecimal getRoyaltyAmount() {
        return royaltyAmount;
    }

    public void setRoyaltyAmount(BigDecimal royaltyAmount) {
        this.royaltyAmount = royaltyAmount;
    }

    public BigDecimal getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(BigDecimal modifyPrice) {
        // The modified price and the useModifyPrice flag have separate setters, and neither one
        // updates the other, so callers that change one must set the other themselves.
        this.modifyPrice = modifyPrice;
    }

    public Integer getIsSplitMedicine() {
        return isSplitMedicine;
    }

    public void setIsSplitMedicine(Integer isSplitMedicine) {
        this.isSplitMedicine = isSplitMedicine;
    }

    public Integer getIsPrescriptionMedicine() {
        return isPrescriptionMedicine;
    }

    public void setIsPrescriptionMedicine(Integer isPrescriptionMedicine) {
        this.isPrescriptionMedicine = isPrescriptionMedicine;
    }

    public Integer getIsBargainMedicine() {
        return isBargainMedicine;
    }

    public void setIsBargainMedicine(Integer isBargainMedicine) {
        this.isBargainMedicine = isBargainMedicine;
    }

    public Integer getUseVipPrice() {
        return useVipPrice;
    }

    public void setUseVipPrice(Integer useVipPrice) {
        // memberPrice and this flag are likewise independent, and nothing here decides which price
        // applies.
        this.useVipPrice = useVipPrice;
    }

    public Integer getUseModifyPrice() {
        return useModifyPrice;
    }

    public void setUseModifyPrice(Integer useModifyPrice) {
        this.useModifyPrice = useModifyPrice;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCommoditySpell() {
        return commoditySpell;
    }

    public void setCommoditySpell(String commoditySpell) {
        this.commoditySpell = commoditySpell;
    }

    public Integer getIsReward() {
        return isReward;
    }

    public void setIsReward(Integer isReward) {
        this.isReward = isReward;
    }

    public Integer getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(Integer rewardScore) {
        this.rewardScore = rewardScore;
    }

    public String getPaymentTypeConvert() {
        return paymentTypeConvert;
    }

    public void setPaymentTypeConvert(String paymentTypeConvert) {
        this.paymentTypeConvert = paymentTypeConvert;
    }

    public BigDecimal getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(BigDecimal memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public List<RefundMedicineDetailModel> getRefundMedicineList() {
        // Returns the stored list itself, not a copy, so adding or removing elements through the
        // result changes this object's list.
        return refundMedicineList;
    }

    public void setRefundMedicineList(List<RefundMedicineDetailModel> refundMedicineList) {
        // Keeps a reference to the caller's list, so later changes the caller makes to that list
        // show up here too.
        this.refundMedicineList = refundMedicineList;
    }

    public List<OutStockBatchDetailDTO> getOutStockBatchDetailList() {
        // The same sharing applies here: the list given to setOutStockBatchDetailList and the one
        // returned are the same object.
        return outStockBatchDetailList;
    }

    public void setOutStockBatchDetailList(List<OutStockBatchDetailDTO> outStockBatchDetailList) {
        this.outStockBatchDetailList = outStockBatchDetailList;
    }
}
