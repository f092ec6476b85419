/*
 * Holds one cashier's settlement totals for a reporting period as a plain serializable bean:
 * deposit, debt, cash and refund amounts kept as strings next to their counts, the cashier and
 * store identifiers, and the period's start, end and creation times as strings. Its getters and
 * setters store and return values unchanged, and toString renders every field as JSON-like text.
 * No field is validated or derived from another, so any agreement between an amount and its count
 * is up to whoever fills the bean.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

public class SalemanDetailTotalEntity implements Serializable {
    /**
     * Each amount is paired with an int count just below it. The counts are primitives and read as
     * 0 until set, while the amounts are Strings and read as null, so no numeric format or
     * arithmetic is applied here.
     */
    private String depositAmount;
    private int depositBusinessCount;
    private String debtAmount;
    private int debtBusinessCount;
    private String cashAmount;
    private int cashBusinessCount;
    private String refundAmount;
    private int refundBusinessCount;
    /**
     * The three times are kept as opaque strings; nothing here parses them or checks that
     * startTime comes before endTime.
     */
    private String createTime;
    private String endTime;
    private String startTime;
    private String id;
    private String sum;
    private String drugstoreId;
    private String cashierSn;
    private String cashierName;

    /**
     * These counts are boxed Long, so unlike the int counts above they are null until set, and
     * unboxing such a getter result into a long throws NullPointerException in that case.
     */
    private Long orderCashCount;//收款笔数
    private Long depositCashCount;//储值收款笔数
    private Long debtCashCount;//挂账收款笔数
    private Long refundCashCount;//收退笔数
    private Long depositRefundCashCount;//储值退款笔数
    /**
     * The three change amounts are separate fields beside the debt, deposit and cash amounts;
     * setting one never touches the other.
     */
    private String debtChangeAmount;//挂账变更金额
    private String depositChangeAmount;//储值变更金额
    private String cashChangeAmount;//现金变更金额
    private String depositRefundAmount;//储值退款金额
    /**
     * Stored as a String, whereas depositRefundCashCount, which carries the same note, is a Long;
     * the two are set separately and nothing here keeps them equal.
     */
    private String depositRefundCount;//储值退款笔数

    public Long getOrderCashCount() {
        return orderCashCount;
    }

    public void setOrderCashCount(Long orderCashCount) {
        this.orderCashCount = orderCashCount;
    }

    public Long getDepositCashCount() {
        return depositCashCount;
    }

    public void setDepositCashCount(Long depositCashCount) {
        this.depositCashCount = depositCashCount;
    }

    public Long getDebtCashCount() {
        return debtCashCount;
    }

    public void setDebtCashCount(Long debtCashCount) {
        this.debtCashCount = debtCashCount;
    }

    public Long getRefundCashCount() {
        return refundCashCount;
    }

    public void setRefundCashCount(Long refundCashCount) {
        this.refundCashCount = refundCashCount;
    }

    public Long getDepositRefundCashCount() {
        return depositRefundCashCount;
    }

    public void setDepositRefundCashCount(Long depositRefundCashCount) {
        this.depositRefundCashCount = depositRefundCashCount;
    }

    public String getDebtChangeAmount() {
        return debtChangeAmount;
    }

    public void setDebtChangeAmount(String debtChangeAmount) {
        this.debtChangeAmount = debtChangeAmount;
    }

    public String getDepositChangeAmount() {
        return depositChangeAmount;
    }

    public void setDepositChangeAmount(String depositChangeAmount) {
        this.depositChangeAmount = depositChangeAmount;
    }

    public String getCashChangeAmount() {
        return cashChangeAmount;
    }

    public void setCashChangeAmount(String cashChangeAmount) {
        this.cashChangeAmount = cashChangeAmount;
    }

    public String getDepositRefundAmount() {
        return depositRefundAmount;
    }

    public void setDepositRefundAmount(String depositRefundAmount) {
        this.depositRefundAmount = depositRefundAmount;
    }

    public String getDepositRefundCount() {
        return depositRefundCount;
    }

    public void setDepositRefundCount(String depositRefundCount) {
        this.depositRefundCount = depositRefundCount;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public int getRefundBusinessCount() {
        return refundBusinessCount;
    }

    public void setRefundBusinessCount(int refundBusinessCount) {
        this.refundBusinessCount = refundBusinessCount;
    }

    public String getDrugstoreId() {
        return drugstoreId;
    }

    public void setDrugstoreId(String drugstoreId) {
        this.drugstoreId = drugstoreId;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDebtBusinessCount() {
        return debtBusinessCount;
    }

    public void setDebtBusinessCount(int debtBusinessCount) {
        this.debtBusinessCount = debtBusinessCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCashierSn() {
        return cashierSn;
    }

    public void setCashierSn(String cashierSn) {
        this.cashierSn = cashierSn;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCashBusinessCount() {
        return cashBusinessCount;
    }

    public void setCashBusinessCount(int cashBusinessCount) {
        this.cashBusinessCount = cashBusinessCount;
    }

    public String getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(String debtAmount) {
        this.debtAmount = debtAmount;
    }

    public int getDepositBusinessCount() {
        return depositBusinessCount;
    }

    public void setDepositBusinessCount(int depositBusinessCount) {
        this.depositBusinessCount = depositBusinessCount;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * sum is a plain string like the other amounts and is not computed from the individual amounts
     * by this class.
     */
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }


    /**
     * Builds the text by concatenation, quoting String fields and leaving int and Long fields
     * bare, and includes every field. A null String appears inside quotes, so an unset cashierName
     * yields "cashierName":"null", while an unset orderCashCount yields "orderCashCount":null and
     * an unset int count yields 0. Values are inserted as they are, without escaping.
     */
    @Override
    public String toString() {
        return "{" +
                "\"depositAmount\":\"" + depositAmount + '\"' +
                ",\"refundBusinessCount\":" + refundBusinessCount +
                ",\"drugstoreId\":\"" + drugstoreId + '\"' +
                ",\"cashAmount\":\"" + cashAmount + '\"' +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"debtBusinessCount\":" + debtBusinessCount +
                ",\"startTime\":\"" + startTime + '\"' +
                ",\"cashierSn\":\"" + cashierSn + '\"' +
                ",\"endTime\":\"" + endTime + '\"' +
                ",\"id\":\"" + id + '\"' +
                ",\"cashBusinessCount\":" + cashBusinessCount +
                ",\"debtAmount\":\"" + debtAmount + '\"' +
                ",\"depositBusinessCount\":" + depositBusinessCount +
                ",\"cashierName\":\"" + cashierName + '\"' +
                ",\"refundAmount\":\"" + refundAmount + '\"' +
                ",\"sum\":\"" + sum + '\"' +
                ",\"depositRefundAmount\":\"" + depositRefundAmount + '\"' +
                ",\"depositRefundCount\":\"" + depositRefundCount + '\"' +
                ",\"orderCashCount\":" + orderCashCount +
                ",\"depositCashCount\":" + depositCashCount +
                ",\"debtCashCount\":" + debtCashCount +
                ",\"refundCashCount\":" + refundCashCount +
                ",\"depositRefundCashCount\":" + depositRefundCashCount +
                ",\"debtChangeAmount\":\"" + debtChangeAmount + '\"' +
                ",\"depositChangeAmount\":\"" + depositChangeAmount + '\"' +
                ",\"cashChangeAmount\":\"" + cashChangeAmount + '\"' +
                '}';
    }
}
