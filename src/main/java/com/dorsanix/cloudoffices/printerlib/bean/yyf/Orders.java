/*
 * Holds one order as a mutable bean: identifiers, prices, payment and refund state, the staff and
 * prescribers involved, medical-insurance details, and a list of OrdersDetail lines. Every field
 * is private and is reached only through a getter and setter pair that stores or returns the value
 * as given, with no validation, conversion or cross-field update. No call order is required, and
 * any setter may run at any time. toString renders every field as JSON-shaped text, and
 * Serializable lets the whole object, including its detail list reference, be written by Java
 * serialization.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Instances come from the implicit no-argument constructor, so every reference field starts as
 * null and isMemberDay starts as 0 until a setter runs. No serialVersionUID is declared, so Java
 * serialization derives one from the class structure; adding, removing or retyping a field changes
 * it, and bytes written before such a change fail to deserialize afterwards. equals and hashCode
 * are inherited from Object, so two orders with identical field values are still unequal unless
 * they are the same instance.
 */
public class Orders implements Serializable{

    /**
     * Order identifier, kept as a String with no format or non-empty check; it is the first key
     * toString prints.
     */
    private String id;

    /**
     * Drugstore identifier; it is stored apart from drugstoreName, and nothing in this class keeps
     * the two consistent.
     */
    private String drugstoreId;

    /**
     * Purchaser identifier; purchaserName and purchaserPhone are set separately and are never
     * derived from it.
     */
    private String purchaserId;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 总价钱(原价)
     */
    private BigDecimal totalPrice;

    /**
     * 实际价格(优惠过后的钱)
     */
    private BigDecimal actualPrice;
    /**
     * 优惠多少钱
     */
    private BigDecimal discountPrice;

    /**
     * 基础价
     */
    private BigDecimal basePrice;

    /**
     * 是否删除
     */
    private Integer isDel;

    /**
     * 药店名称
     */
    private String drugstoreName;

    /**
     * 购买者姓名
     */
    private String purchaserName;

    /**
     * 支付方式
     */
    private Integer paymentType;
    /**
     * 使用的积分
     */
    private Integer integralNum;

    /**
     * 应用编码
     */
    private String appcode;

    /**
     * 支付码
     */
    private String paymentCode;

    /**
     * 关联处方的id
     */
    private String prescriptionId;

    /**
     * 支付状态
     */
    private Integer paymentStatus;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 是否是vip订单
     */
    private Integer isVip;

    /**
     * 记账id
     */
    private String  keepAccountId;

    /**
     * 支付单号
     */
    private String paymentNO;
    /**
     * 交易时间
     */
    private String paymentTime;

    /**
     * 是否是会员日
     */
    private int isMemberDay;
    /**
     * 活动描述
     */
    private String activityDescribe;

    /**
     * 开方医生名称
     */
    private String doctorName;

    /**
     * 开方医生工作证号
     */
    private String doctorSN;

    /**
     * 开方人审核人名称
     */
    private String auditorName;

    /**
     * 开方审核人认证号
     */
    private String auditorSN;

    /**
     * Stored and returned exactly as given; like the other String fields it is printed quoted by
     * toString.
     */
    private String askRecordId;

    /**
     * 是否显示
     */
    private Integer isShow;
    /**
     * 业务员工号
     */
    private String salesmanSn;

    /**
     * 业务员名称
     */
    private String salesmanName;

    /**
     * 收银员工号
     */

    private String cashierSn;


    /**
     * 收银员名称
     */
    private String cashierName;
    /**
     * 提成
     */
    private BigDecimal royaltyAmount;
    /**
     * 退款状态
     */
    private Integer refundStatus;

    /**
     * 是否存在处方药
     */
    private Integer containsPrescriptionMedicine;
    /**
     * 来源
     */
    private Integer source;
    /**
     *购买人手机号
     */

    private String purchaserPhone;
    /**
     * 奖励积分
     */
    private Integer rewardScore;
    /**
     * 支付类型
     */

    private String paymentTypeConvert;

    /**
     * 版本号
     */
    private String version;

    /**
     * 计算总金额
     */
    private BigDecimal totalComputeMoney;
    /**
     * 患者名称
     */
    private String patientName;
    /**
     * 退款金额
     */
    private BigDecimal refundAmount;
    /**
     * 退款基础价格
     */
    private BigDecimal refundBase;
    /**
     * 退款总额
     */
    private BigDecimal refundTotal;

    /**
     * 订单详情列表
     */
    private List<OrdersDetail> ordersDetailList;

    /**
     * 异常状态
     */
    private Integer exceptionStatus;

    /**
     * 总积分金额
     */
    private BigDecimal totalScoreMoney;

    /**
     *微信会员卡号
     */
    private String weChatMemberCardNo;
    /**
     * 异常取消状态
     */
    private Integer exceptionCancelOrderStatus;

    /**
     * 渠道编码
     */
    private String drugOrgId;

    /**
     * 会员渠道Id
     */
    private String memberOrgId;

    /**
     * 医保执业药师工号
     */
    private String medicineInsurePharmacistSn;

    /**
     * 医保执业药师名称
     */
    private String medicineInsurePharmacistName;

    /**
     * 医保执业药师id
     */
    private String medicineInsurePharmacistId;

    /**
     * 医保机构ID
     */
    private String medicineInsureOrganizationId;

    /**
     * 医保机构名称
     */
    private String medicineInsureOrganizationName;

    /**
     * 医保药店机构编码
     */
    private String medicineInsureDrugstoreOrgCode;

    /**
     * 医保药店机构名称
     */
    private String medicineInsureDrugstoreOrgName;

    /**
     * 支付主单id
     */
    private String payMasterId;
    /**
     * 支付明细笔数
     */
    private Integer payDetailCount;

    public String getKeepAccountId() {
        return keepAccountId;
    }

    public void setKeepAccountId(String keepAccountId) {
        this.keepAccountId = keepAccountId;
    }

    /**
     * Returns the boxed Integer, which is null until setIsVip runs; comparing it with == 1 or
     * assigning it to an int unboxes it and throws NullPointerException in that case. The same
     * holds for every Integer getter here, so check for null first.
     */
    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    /**
     * Status codes are plain Integers with no range check, so any value, including a negative one,
     * is accepted and returned unchanged.
     */
    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * orderStatus is independent of paymentStatus and refundStatus; setting one never moves
     * another.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    /**
     * orderType is stored without any check against a set of known values.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Prices are BigDecimal, so compare them with compareTo rather than equals: 12.5 and 12.50 are
     * equal by compareTo, but equals also compares scale and reports them different.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getActualPrice() {
        return actualPrice;
    }

    /**
     * Only actualPrice changes here; discountPrice is not recomputed. For example, setting
     * totalPrice to 100.00 and actualPrice to 80.00 leaves discountPrice at whatever was last set
     * rather than 20.00.
     */
    public void setActualPrice(BigDecimal actualPrice) {
        this.actualPrice = actualPrice;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * integralNum is a count of points, kept apart from totalScoreMoney; no conversion between
     * points and money happens in this class.
     */
    public Integer getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(Integer integralNum) {
        this.integralNum = integralNum;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    /**
     * paymentCode and paymentNO are two separate Strings, and setting one does not fill the other.
     */
    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPaymentNO() {
        return paymentNO;
    }

    public void setPaymentNO(String paymentNO) {
        this.paymentNO = paymentNO;
    }



    /**
     * paymentTime is a String, so no date parsing or format check happens; the text is kept
     * exactly as supplied.
     */
    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    /**
     * This is the only primitive field, so it can never be null, reads 0 on a fresh instance, and
     * always prints as a number in toString, while the Integer flags can print null.
     */
    public int getIsMemberDay() {
        return isMemberDay;
    }

    public void setIsMemberDay(int isMemberDay) {
        this.isMemberDay = isMemberDay;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorSN() {
        return doctorSN;
    }

    public void setDoctorSN(String doctorSN) {
        this.doctorSN = doctorSN;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getAuditorSN() {
        return auditorSN;
    }

    public void setAuditorSN(String auditorSN) {
        this.auditorSN = auditorSN;
    }

    public String getAskRecordId() {
        return askRecordId;
    }

    public void setAskRecordId(String askRecordId) {
        this.askRecordId = askRecordId;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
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

    public String getCashierSn() {
        return cashierSn;
    }

    public void setCashierSn(String cashierSn) {
        this.cashierSn = cashierSn;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public BigDecimal getRoyaltyAmount() {
        return royaltyAmount;
    }

    public void setRoyaltyAmount(BigDecimal royaltyAmount) {
        this.royaltyAmount = royaltyAmount;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getContainsPrescriptionMedicine() {
        return containsPrescriptionMedicine;
    }

    public void setContainsPrescriptionMedicine(Integer containsPrescriptionMedicine) {
        this.containsPrescriptionMedicine = containsPrescriptionMedicine;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getPurchaserPhone() {
        return purchaserPhone;
    }

    public void setPurchaserPhone(String purchaserPhone) {
        this.purchaserPhone = purchaserPhone;
    }

    /**
     * basePrice has no link to totalPrice or actualPrice here; no setter in the class reads or
     * updates another field.
     */
    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * rewardScore is stored as given and is not computed from actualPrice or integralNum.
     */
    public Integer getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(Integer rewardScore) {
        this.rewardScore = rewardScore;
    }

    /**
     * paymentTypeConvert is a String held separately from the Integer paymentType; setting one
     * never updates the other, so callers that need them to match must set both.
     */
    public String getPaymentTypeConvert() {
        return paymentTypeConvert;
    }

    public void setPaymentTypeConvert(String paymentTypeConvert) {
        this.paymentTypeConvert = paymentTypeConvert;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * totalComputeMoney is not calculated from the price fields or the detail list; it holds
     * whatever value was last set.
     */
    public BigDecimal getTotalComputeMoney() {
        return totalComputeMoney;
    }

    public void setTotalComputeMoney(BigDecimal totalComputeMoney) {
        this.totalComputeMoney = totalComputeMoney;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * refundAmount, refundBase and refundTotal are three independent BigDecimals; no method sums
     * them or checks them against actualPrice or refundStatus.
     */
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getRefundBase() {
        return refundBase;
    }

    public void setRefundBase(BigDecimal refundBase) {
        this.refundBase = refundBase;
    }

    public BigDecimal getRefundTotal() {
        return refundTotal;
    }

    public void setRefundTotal(BigDecimal refundTotal) {
        this.refundTotal = refundTotal;
    }


    /**
     * Returns the same List object that was passed to setOrdersDetailList, not a copy, so adding
     * or removing entries through the result changes this order's lines; it is null until set.
     */
    public List<OrdersDetail> getOrdersDetailList() {
        return ordersDetailList;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through this order and in toString. For Java serialization to succeed, the list and its
     * elements must themselves be serializable.
     */
    public void setOrdersDetailList(List<OrdersDetail> ordersDetailList) {
        this.ordersDetailList = ordersDetailList;
    }

    /**
     * exceptionStatus and exceptionCancelOrderStatus are separate Integers; neither is derived
     * from the other.
     */
    public Integer getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(Integer exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    /**
     * totalScoreMoney is a BigDecimal kept apart from the integer point counts.
     */
    public BigDecimal getTotalScoreMoney() {
        return totalScoreMoney;
    }

    public void setTotalScoreMoney(BigDecimal totalScoreMoney) {
        this.totalScoreMoney = totalScoreMoney;
    }

    public String getWeChatMemberCardNo() {
        return weChatMemberCardNo;
    }

    public void setWeChatMemberCardNo(String weChatMemberCardNo) {
        this.weChatMemberCardNo = weChatMemberCardNo;
    }

    public Integer getExceptionCancelOrderStatus() {
        return exceptionCancelOrderStatus;
    }

    public void setExceptionCancelOrderStatus(Integer exceptionCancelOrderStatus) {
        this.exceptionCancelOrderStatus = exceptionCancelOrderStatus;
    }

    public String getDrugOrgId() {
        return drugOrgId;
    }

    public void setDrugOrgId(String drugOrgId) {
        this.drugOrgId = drugOrgId;
    }

    public String getMemberOrgId() {
        return memberOrgId;
    }

    public void setMemberOrgId(String memberOrgId) {
        this.memberOrgId = memberOrgId;
    }

    /**
     * The seven medicineInsure fields are independent Strings; setting an organization or
     * pharmacist id does not fill the matching name or code.
     */
    public String getMedicineInsurePharmacistSn() {
        return medicineInsurePharmacistSn;
    }

    public void setMedicineInsurePharmacistSn(String medicineInsurePharmacistSn) {
        this.medicineInsurePharmacistSn = medicineInsurePharmacistSn;
    }

    public String getMedicineInsurePharmacistName() {
        return medicineInsurePharmacistName;
    }

    public void setMedicineInsurePharmacistName(String medicineInsurePharmacistName) {
        this.medicineInsurePharmacistName = medicineInsurePharmacistName;
    }

    public String getMedicineInsurePharmacistId() {
        return medicineInsurePharmacistId;
    }

    public void setMedicineInsurePharmacistId(String medicineInsurePharmacistId) {
        this.medicineInsurePharmacistId = medicineInsurePharmacistId;
    }

    public String getMedicineInsureOrganizationId() {
        return medicineInsureOrganizationId;
    }

    public void setMedicineInsureOrganizationId(String medicineInsureOrganizationId) {
        this.medicineInsureOrganizationId = medicineInsureOrganizationId;
    }

    public String getMedicineInsureOrganizationName() {
        return medicineInsureOrganizationName;
    }

    public void setMedicineInsureOrganizationName(String medicineInsureOrganizationName) {
        this.medicineInsureOrganizationName = medicineInsureOrganizationName;
    }

    public String getMedicineInsureDrugstoreOrgCode() {
        return medicineInsureDrugstoreOrgCode;
    }

    public void setMedicineInsureDrugstoreOrgCode(String medicineInsureDrugstoreOrgCode) {
        this.medicineInsureDrugstoreOrgCode = medicineInsureDrugstoreOrgCode;
    }

    public String getMedicineInsureDrugstoreOrgName() {
        return medicineInsureDrugstoreOrgName;
    }

    public void setMedicineInsureDrugstoreOrgName(String medicineInsureDrugstoreOrgName) {
        this.medicineInsureDrugstoreOrgName = medicineInsureDrugstoreOrgName;
    }

    public String getPayMasterId() {
        return payMasterId;
    }

    public void setPayMasterId(String payMasterId) {
        this.payMasterId = payMasterId;
    }

    /**
     * payDetailCount is stored as given and is not derived from ordersDetailList or any other
     * field, so it can differ from the list size.
     */
    public Integer getPayDetailCount() {
        return payDetailCount;
    }

    public void setPayDetailCount(Integer payDetailCount) {
        this.payDetailCount = payDetailCount;
    }

    /**
     * Overriding Object.toString means string concatenation and logging of an order produce this
     * text rather than the class name and identity hash.
     */
    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation, covering every field in declaration order, so
        // a newly added field must be added here by hand. String fields are wrapped in double
        // quotes and numbers are not: with id "A1" and orderType null the output starts
        // {"id":"A1",...,"orderType":null, while a null String such as drugstoreName prints as the
        // quoted text "null". BigDecimals print through their own toString and keep scale, so
        // 12.50 stays 12.50. ordersDetailList prints through the list's toString, commonly [] when
        // empty and bare null when unset.
        return "{\"id\":\"" + id + "\",\"drugstoreId\":\"" + drugstoreId + "\",\"purchaserId\":\"" + purchaserId + "\",\"orderType\":" + orderType + ",\"totalPrice\":" + totalPrice + ",\"actualPrice\":" + actualPrice + ",\"discountPrice\":" + discountPrice + ",\"basePrice\":" + basePrice + ",\"isDel\":" + isDel + ",\"drugstoreName\":\"" + drugstoreName + "\",\"purchaserName\":\"" + purchaserName + "\",\"paymentType\":" + paymentType + ",\"integralNum\":" + integralNum + ",\"appcode\":\"" + appcode + "\",\"paymentCode\":\"" + paymentCode + "\",\"prescriptionId\":\"" + prescriptionId + "\",\"paymentStatus\":" + paymentStatus + ",\"orderStatus\":" + orderStatus + ",\"isVip\":" + isVip + ",\"keepAccountId\":\"" + keepAccountId + "\",\"paymentNO\":\"" + paymentNO + "\",\"paymentTime\":\"" + paymentTime + "\",\"isMemberDay\":" + isMemberDay + ",\"activityDescribe\":\"" + activityDescribe + "\",\"doctorName\":\"" + doctorName + "\",\"doctorSN\":\"" + doctorSN + "\",\"auditorName\":\"" + auditorName + "\",\"auditorSN\":\"" + auditorSN + "\",\"askRecordId\":\"" + askRecordId + "\",\"isShow\":" + isShow + ",\"salesmanSn\":\"" + salesmanSn + "\",\"salesmanName\":\"" + salesmanName + "\",\"cashierSn\":\"" + cashierSn + "\",\"cashierName\":\"" + cashierName + "\",\"royaltyAmount\":" + royaltyAmount + ",\"refundStatus\":" + refundStatus + ",\"containsPrescriptionMedicine\":" + containsPrescriptionMedicine + ",\"source\":" + source + ",\"purchaserPhone\":\"" + purchaserPhone + "\",\"rewardScore\":" + rewardScore + ",\"paymentTypeConvert\":\"" + paymentTypeConvert + "\",\"version\":\"" + version + "\",\"totalComputeMoney\":" + totalComputeMoney + ",\"patientName\":\"" + patientName + "\",\"refundAmount\":" + refundAmount + ",\"refundBase\":" + refundBase + ",\"refundTotal\":" + refundTotal + ",\"ordersDetailList\":" + ordersDetailList + ",\"exceptionStatus\":" + exceptionStatus + ",\"totalScoreMoney\":" + totalScoreMoney + ",\"weChatMemberCardNo\":\"" + weChatMemberCardNo + "\",\"exceptionCancelOrderStatus\":" + exceptionCancelOrderStatus + ",\"drugOrgId\":\"" + drugOrgId + "\",\"memberOrgId\":\"" + memberOrgId + "\",\"medicineInsurePharmacistSn\":\"" + medicineInsurePharmacistSn + "\",\"medicineInsurePharmacistName\":\"" + medicineInsurePharmacistName + "\",\"medicineInsurePharmacistId\":\"" + medicineInsurePharmacistId + "\",\"medicineInsureOrganizationId\":\"" + medicineInsureOrganizationId + "\",\"medicineInsureOrganizationName\":\"" + medicineInsureOrganizationName + "\",\"medicineInsureDrugstoreOrgCode\":\"" + medicineInsureDrugstoreOrgCode + "\",\"medicineInsureDrugstoreOrgName\":\"" + medicineInsureDrugstoreOrgName + "\",\"payMasterId\":\"" + payMasterId + "\",\"payDetailCount\":" + payDetailCount + "}";
    }

}
