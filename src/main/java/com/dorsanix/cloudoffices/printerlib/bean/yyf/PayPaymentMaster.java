/*
 * Bean for a payment header record. It holds its id, a drugstore and a related order number, three
 * int codes (businessType, paymentStatus and submitStatus), paid and discount amounts, timestamps
 * and a payContext string. All access goes through getters and setters with no checks, and
 * toString renders the fields as JSON-style text. PayPaymentDetail carries a paymentMasterId
 * string, but no code here links the two types or compares their amounts.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.math.BigDecimal;

public class PayPaymentMaster {

    private String id;
    private String drugstoreId;
    private String relationOrderSn;
    /**
     * The three int codes default to 0 when never set, so an unset code cannot be told apart from
     * an explicit 0. The meaning of each value is not defined in this class.
     */
    private int businessType;
    private BigDecimal payAmount;
    private BigDecimal freeAmount;
    private int paymentStatus;
    private int submitStatus;
    private String createTime;
    private String updateTime;
    /**
     * Stored as given with no length or format check. toString wraps it in quotes, so a null
     * payContext prints as "payContext":"null".
     */
    private String payContext;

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

    public String getRelationOrderSn() {
        return relationOrderSn;
    }

    public void setRelationOrderSn(String relationOrderSn) {
        this.relationOrderSn = relationOrderSn;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(BigDecimal freeAmount) {
        this.freeAmount = freeAmount;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPayContext() {
        return payContext;
    }

    public void setPayContext(String payContext) {
        this.payContext = payContext;
    }

    @Override
    public String toString() {
        // Output order differs from declaration order: payContext is written before createTime and
        // updateTime, so anything that reads this text by position must follow this order. The int
        // codes are unquoted, so an unset businessType prints as "businessType":0.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"drugstoreId\":\"" + drugstoreId + "\"," +
                "\"relationOrderSn\":\"" + relationOrderSn + "\"," +
                "\"businessType\":" + businessType + "," +
                "\"payAmount\":" + payAmount + "," +
                "\"freeAmount\":" + freeAmount + "," +
                "\"paymentStatus\":" + paymentStatus + "," +
                "\"submitStatus\":" + submitStatus + "," +
                "\"payContext\":\"" + payContext + "\"," +
                "\"createTime\":\"" + createTime + "\"," +
                "\"updateTime\":\"" + updateTime + "\"" +
                '}';
    }

}
