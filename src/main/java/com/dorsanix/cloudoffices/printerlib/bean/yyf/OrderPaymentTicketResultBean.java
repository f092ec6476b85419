/*
 * Bundles a success flag, a nested order with its detail lines and reduce logs, member and payment
 * objects, two BigDecimal amounts, an open map of extras and two strings into one mutable,
 * serializable bean. Each accessor only stores or returns a reference. toString joins the parts
 * into JSON-shaped text by calling each nested object's own toString.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OrderPaymentTicketResultBean implements Serializable {
    /**
     * 是否成功
     */
    private Boolean success;
    private PaymentStatusBean paymentStatus;
    /**
     * 订单
     */
    private Orders orders;
    /**
     * 订单详情列表
     */
    private List<OrdersDetail> ordersDetails;
    /**
     * 赠送促销扣减日志日志详情列表
     */
    private List<CalculateReduceLog> reduceLogs;
    /**
     * 会员信息
     */
    private MemberInfoDTO memberInfo;
    /**
     * 收款记录对象
     */
    private PaymentFinishAggDTO orderPayment;
    /**
     * 支付总金额
     */
    private BigDecimal totalPayMoney;
    /**
     * 找零金额
     */
    private BigDecimal changeMoney;
    /**
     * Open-ended values keyed by string. toString prints the map with its own toString, which for
     * a java.util.HashMap looks like {a=1, b=x}, with no quoted keys.
     */
    private Map<String, Object> extrasMap;
    /**
     * 医保码
     */
    private String medicalInsuranceCode;
    /**
     * 医保名称
     */
    private String medicalInsuranceName;

    /**
     * Returns a Boolean that stays null until set, so a caller that unboxes it directly, as in if
     * (bean.getSuccess()), throws NullPointerException on an unset bean.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public PaymentFinishAggDTO getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(PaymentFinishAggDTO orderPayment) {
        this.orderPayment = orderPayment;
    }

    public List<CalculateReduceLog> getReduceLogs() {
        return reduceLogs;
    }

    public void setReduceLogs(List<CalculateReduceLog> reduceLogs) {
        this.reduceLogs = reduceLogs;
    }

    public MemberInfoDTO getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoDTO memberInfo) {
        this.memberInfo = memberInfo;
    }

    public PaymentStatusBean getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentStatusBean paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * BigDecimal keeps its scale, so 12.50 comes back and prints as 12.50, not 12.5; toString uses
     * BigDecimal.toString, which writes a value such as 1E+3 in exponent form.
     */
    public BigDecimal getTotalPayMoney() {
        return totalPayMoney;
    }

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

    public void setExtrasMap(Map<String, Object> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public List<OrdersDetail> getOrdersDetails() {
        return ordersDetails;
    }

    public void setOrdersDetails(List<OrdersDetail> ordersDetails) {
        this.ordersDetails = ordersDetails;
    }

    public String getMedicalInsuranceCode() {
        return medicalInsuranceCode;
    }

    public void setMedicalInsuranceCode(String medicalInsuranceCode) {
        this.medicalInsuranceCode = medicalInsuranceCode;
    }

    public String getMedicalInsuranceName() {
        return medicalInsuranceName;
    }

    public void setMedicalInsuranceName(String medicalInsuranceName) {
        this.medicalInsuranceName = medicalInsuranceName;
    }

    @Override
    public String toString() {
        // Leaves every non-String value unquoted, so a null nested object, list or amount prints
        // as a bare null, and success prints as true, false or null. The two String fields are
        // quoted, so a null one prints as "null".
        return "{" +
                "\"success\":" + success +
                ",\"paymentStatus\":" + paymentStatus +
                ",\"orders\":" + orders +
                ",\"ordersDetails\":" + ordersDetails +
                ",\"reduceLogs\":" + reduceLogs +
                ",\"memberInfo\":" + memberInfo +
                ",\"orderPayment\":" + orderPayment +
                ",\"totalPayMoney\":" + totalPayMoney +
                ",\"changeMoney\":" + changeMoney +
                ",\"extrasMap\":" + extrasMap +
                ",\"medicalInsuranceCode\":\"" + medicalInsuranceCode + "\"" +
                ",\"medicalInsuranceName\":\"" + medicalInsuranceName + "\"" +
                "}";
    }
}
