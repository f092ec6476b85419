/*
 * Holds one cashier's handover figures for a drugstore: money amounts as strings and business
 * counts as Long, split into cash, deposit, debt and refund groups, plus payment type, account
 * name and a precomputed sum. Values are only set and read through accessors. No method adds,
 * parses or checks amounts, so sum stays whatever the caller stored even after the parts change.
 * toString prints all fields as JSON-style text, quoting the string amounts and leaving counts
 * bare.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

public class HandoverRecordDetail implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes such as adding a field; changing a field's type still breaks them.
     */
    private static final long serialVersionUID = 42L;

    private String id;

    private String handoverRecordId;

    private String drugstoreId;

    /**
     * cashierSn and cashierName are independent strings; nothing here checks that they refer to
     * the same cashier.
     */
    private String cashierSn;

    private String cashierName;

    /**
     * Amounts are strings, so whatever format the caller supplies, such as "12.50" or "12.5", is
     * kept and printed as is; arithmetic needs parsing first.
     */
    private String cashAmount;

    /**
     * Counts are boxed Long, so an unset count is null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    private Long cashBusinessCount;

    private String depositAmount;

    private Long depositBusinessCount;


    private String debtAmount;

    private Long debtBusinessCount;

    /**
     * 退款金额
     */
    private String refundAmount;

    /**
     * 退款次数
     */
    private Long refundBusinessCount;

    /**
     * 支付方式
     */
    private String paymentType;

    /**
     * 支付时间
     */
    private String createTime;

    /**
     * 收款账
     */
    private String keepAccountName;

    /**
     * 存值退款
     */
    private String depositRefundAmount;


    /**
     * 存值退款-冲退次数
     */
    private Long depositRefundCount;

    /**
     * 合计（支付方式金额-支付方式退款金额）
     */
    private String sum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandoverRecordId() {
        return handoverRecordId;
    }

    public void setHandoverRecordId(String handoverRecordId) {
        this.handoverRecordId = handoverRecordId;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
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

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public Long getCashBusinessCount() {
        return cashBusinessCount;
    }

    public void setCashBusinessCount(Long cashBusinessCount) {
        this.cashBusinessCount = cashBusinessCount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public Long getDepositBusinessCount() {
        return depositBusinessCount;
    }

    public void setDepositBusinessCount(Long depositBusinessCount) {
        this.depositBusinessCount = depositBusinessCount;
    }

    public String getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(String debtAmount) {
        this.debtAmount = debtAmount;
    }

    public Long getDebtBusinessCount() {
        return debtBusinessCount;
    }

    public void setDebtBusinessCount(Long debtBusinessCount) {
        this.debtBusinessCount = debtBusinessCount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Long getRefundBusinessCount() {
        return refundBusinessCount;
    }

    public void setRefundBusinessCount(Long refundBusinessCount) {
        this.refundBusinessCount = refundBusinessCount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Kept as a string, so its format is whatever the caller sets; it is not parsed or validated
     * here.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getKeepAccountName() {
        return keepAccountName;
    }

    public void setKeepAccountName(String keepAccountName) {
        this.keepAccountName = keepAccountName;
    }

    public String getDepositRefundAmount() {
        return depositRefundAmount;
    }

    /**
     * The setter keeps depositRefundAmount apart from refundAmount and touches neither
     * refundAmount nor sum.
     */
    public void setDepositRefundAmount(String depositRefundAmount) {
        this.depositRefundAmount = depositRefundAmount;
    }

    public Long getDepositRefundCount() {
        return depositRefundCount;
    }

    public void setDepositRefundCount(Long depositRefundCount) {
        this.depositRefundCount = depositRefundCount;
    }

    public String getSum() {
        return sum;
    }

    /**
     * Stores the total directly rather than deriving it from the payment and refund amounts, so
     * after changing a refund a caller must reset it too: 100.00 paid minus 20.00 refunded needs
     * setSum("80.00").
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public String toString() {
        // Amount strings are wrapped in quotes and counts appended bare, so an unset count gives
        // "cashBusinessCount":null while an unset amount gives "cashAmount":"null"; fields appear
        // in declaration order.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"handoverRecordId\":\"" + handoverRecordId + '\"' +
                ",\"drugstoreId\":\"" + drugstoreId + '\"' +
                ",\"cashierSn\":\"" + cashierSn + '\"' +
                ",\"cashierName\":\"" + cashierName + '\"' +
                ",\"cashAmount\":\"" + cashAmount + '\"' +
                ",\"cashBusinessCount\":" + cashBusinessCount +
                ",\"depositAmount\":\"" + depositAmount + '\"' +
                ",\"depositBusinessCount\":" + depositBusinessCount +
                ",\"debtAmount\":\"" + debtAmount + '\"' +
                ",\"debtBusinessCount\":" + debtBusinessCount +
                ",\"refundAmount\":\"" + refundAmount + '\"' +
                ",\"refundBusinessCount\":" + refundBusinessCount +
                ",\"paymentType\":\"" + paymentType + '\"' +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"keepAccountName\":\"" + keepAccountName + '\"' +
                ",\"depositRefundAmount\":\"" + depositRefundAmount + '\"' +
                ",\"depositRefundCount\":" + depositRefundCount +
                ",\"sum\":\"" + sum + '\"' +
                '}';
    }
}
