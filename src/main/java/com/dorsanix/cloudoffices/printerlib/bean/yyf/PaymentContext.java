/*
 * Carries the details of one payment: order and store ids, organization ids, purchaser identity,
 * how the payment code was scanned, which wallet pays, a service fee, cash-desk fields for
 * cashier, coupon, final amount and change, and a map of extra values. Every member is a plain
 * property with no validation, so any boxed or object field may be null, while orderType reads 0
 * when unset. PaymentFinishAggDTO gets an instance by parsing the JSON context kept on a
 * PayPaymentMaster, and toString writes all fields back out as JSON-shaped text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class PaymentContext implements Serializable {
    /**
     * Value for scanType when the customer scans the merchant's code. It is a boxed Integer, so
     * compare it with equals, and a null scanType matches neither this nor SCAN_TYPE_B_C.
     */
    public static final Integer SCAN_TYPE_C_B = 1;
    /**
     * Value for scanType when the merchant scans the customer's code; nothing in this class checks
     * scanType against these two constants.
     */
    public static final Integer SCAN_TYPE_B_C = 2;

    /**
     * Primitive, so it is 0 when never set or when Gson parses JSON without this key, whereas the
     * boxed fields read null in the same case.
     */
    private int orderType;
    private String ordersId;
    private Integer visitFrom;
    /**
     * 门店id
     */
    private String drugstoreId;
    /**
     * 门店名称
     */
    private String drugstoreName;
    /**
     * 机构id
     */
    private String drugOrgId;
    /**
     * 会员机构id
     */
    private String memberOrgId;
    /**
     * 购买人id
     */
    private String purchaserId;
    /**
     * 购买人手机号
     */
    private String purchaserPhone;
    /**
     * 购买人姓名
     */
    private String purchaserName;
    /**
     * 是扫一扫还是被扫
     * 1:扫一扫,用户扫商家；2:被扫；商家扫用户
     */
    private Integer scanType;
    /**
     * 扫一扫的机构poscode
     */
    private String scanCodeId;
    /**
     * 支付方式：1:支付宝，2:微信
     */
    private Integer aliWechat;
    /**
     *服务费
     */
    private Long fee;

    /*现金支付的参数 start*/
    /**
     * 收银员编号
     */
    private String cashierSn;
    /**
     * 收银员
     */
    private String cashierName;
    /**
     * 优惠券id
     */
    private String cashCouponId;
    /**
     * 最终支付价格
     */
    private BigDecimal totalPayMoney;
    /**
     * 找零钱
     */
    private BigDecimal changeMoney;
    /*现金支付的参数 end*/

    /**
     * 额外参数
     */
    private Map<String,Object> extrasMap;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public Integer getVisitFrom() {
        return visitFrom;
    }

    public void setVisitFrom(Integer visitFrom) {
        this.visitFrom = visitFrom;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public String getDrugstoreName() {
        return drugstoreName;
    }

    public void setDrugstoreName(String drugstoreName) {
        this.drugstoreName = drugstoreName;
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

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getPurchaserPhone() {
        return purchaserPhone;
    }

    public void setPurchaserPhone(String purchaserPhone) {
        this.purchaserPhone = purchaserPhone;
    }

    public Integer getScanType() {
        return scanType;
    }

    /**
     * Stores any Integer as given, including null or codes other than 1 and 2.
     */
    public void setScanType(Integer scanType) {
        this.scanType = scanType;
    }

    public String getScanCodeId() {
        return scanCodeId;
    }

    public void setScanCodeId(String scanCodeId) {
        this.scanCodeId = scanCodeId;
    }

    public Integer getAliWechat() {
        return aliWechat;
    }

    /**
     * Accepts any code or null; only 1 and 2 are given meanings in the field comment.
     */
    public void setAliWechat(Integer aliWechat) {
        this.aliWechat = aliWechat;
    }

    public Long getFee() {
        return fee;
    }

    /**
     * Whole-number amount in a Long; null is kept, and toString prints it as a bare null.
     */
    public void setFee(Long fee) {
        this.fee = fee;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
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

    public String getCashCouponId() {
        return cashCouponId;
    }

    public void setCashCouponId(String cashCouponId) {
        this.cashCouponId = cashCouponId;
    }

    public BigDecimal getTotalPayMoney() {
        return totalPayMoney;
    }

    /**
     * Stored as given; nothing here computes it from fee, changeMoney or any coupon, or checks it
     * against them.
     */
    public void setTotalPayMoney(BigDecimal totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public BigDecimal getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(BigDecimal changeMoney) {
        this.changeMoney = changeMoney;
    }

    public Map<String, Object> getExtrasMap() {
        return extrasMap;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map show up
     * here and in toString.
     */
    public void setExtrasMap(Map<String, Object> extrasMap) {
        this.extrasMap = extrasMap;
    }

    @Override
    public String toString() {
        // Concatenates the fields into JSON-shaped text: String fields are quoted, while numbers
        // and BigDecimal are bare, so an unset object starts
        // {"orderType":0,"ordersId":"null","visitFrom":null. Values are not escaped and extrasMap
        // appears through the map's own toString, so the text is not guaranteed to parse as JSON.
        return "{" +
                "\"orderType\":" + orderType +
                ",\"ordersId\":\"" + ordersId + "\"" +
                ",\"visitFrom\":" + visitFrom +
                ",\"drugstoreId\":\"" + drugstoreId + "\"" +
                ",\"drugstoreName\":\"" + drugstoreName + "\"" +
                ",\"drugOrgId\":\"" + drugOrgId + "\"" +
                ",\"memberOrgId\":\"" + memberOrgId + "\"" +
                ",\"purchaserId\":\"" + purchaserId + "\"" +
                ",\"purchaserPhone\":\"" + purchaserPhone + "\"" +
                ",\"purchaserName\":\"" + purchaserName + "\"" +
                ",\"scanType\":" + scanType +
                ",\"scanCodeId\":\"" + scanCodeId + "\"" +
                ",\"aliWechat\":" + aliWechat +
                ",\"fee\":" + fee +
                ",\"cashierSn\":\"" + cashierSn + "\"" +
                ",\"cashierName\":\"" + cashierName + "\"" +
                ",\"cashCouponId\":\"" + cashCouponId + "\"" +
                ",\"totalPayMoney\":" + totalPayMoney +
                ",\"changeMoney\":" + changeMoney +
                ",\"extrasMap\":" + extrasMap +
                '}';
    }
}
