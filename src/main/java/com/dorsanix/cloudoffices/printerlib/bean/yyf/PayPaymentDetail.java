/*
 * Bean for one payment entry, holding ids that tie it to a payment master record, a drugstore and
 * a related order. It also holds keepAccoutId and keepAccountName, feedback id and error text,
 * paid, discount and refunded amounts, a status code and timestamp strings. Each field has a
 * getter and setter with no trimming or checks, and toString writes all fields as JSON-style text.
 * paymentStatus is a primitive int, so it reads 0 until set, while every other field reads null
 * until set.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.math.BigDecimal;

/**
 * Does not implement Serializable, so passing an instance to ObjectOutputStream throws
 * NotSerializableException.
 */
public class PayPaymentDetail {


    /**
     * id
     */
    private String id;

    /**
     * 支付主表id
     */
    private String paymentMasterId;

    /**
     * 药店编码id
     */
    private String drugstoreId;

    /**
     * 关联订单号
     */
    private String relationOrderSn;

    /**
     * 记账科目id
     */
    private String keepAccoutId;

    /**
     * 记账科目名称
     */
    private String keepAccountName;

    /**
     * 反馈id
     */
    private String feedbackId;

    /**
     * 反馈异常
     */
    private String feedbackError;

    /**
     * 实付金额
     */
    private BigDecimal payAmount;

    /**
     * 优惠金额
     */
    private BigDecimal freeAmount;

    /**
     * 支付反馈状态
     */
    private int paymentStatus;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 退款金额
     */
    private BigDecimal backAmount;

    /**
     * 退款时间
     */
    private String backTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentMasterId() {
        return paymentMasterId;
    }

    public void setPaymentMasterId(String paymentMasterId) {
        this.paymentMasterId = paymentMasterId;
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

    public String getKeepAccoutId() {
        return keepAccoutId;
    }

    public void setKeepAccoutId(String keepAccoutId) {
        this.keepAccoutId = keepAccoutId;
    }

    public String getKeepAccountName() {
        return keepAccountName;
    }

    public void setKeepAccountName(String keepAccountName) {
        this.keepAccountName = keepAccountName;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackError() {
        return feedbackError;
    }

    public void setFeedbackError(String feedbackError) {
        this.feedbackError = feedbackError;
    }

    /**
     * payAmount, freeAmount and backAmount are independent fields: no code here derives one from
     * another or relates them.
     */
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

    /**
     * Primitive int, so an unset status reads 0 rather than null, and code cannot tell an unset
     * status from one explicitly set to 0.
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Timestamps are kept exactly as set. No parsing happens here, and nothing relates createTime,
     * updateTime and backTime to each other.
     */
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

    public BigDecimal getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(BigDecimal backAmount) {
        this.backAmount = backAmount;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    @Override
    public String toString() {
        // Every String field, backTime included, is quoted, while the BigDecimal amounts and the
        // int status are written bare, in declaration order. With only paymentStatus set to 2, the
        // output begins {"id":"null", and contains "payAmount":null and "paymentStatus":2.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"paymentMasterId\":\"" + paymentMasterId + "\"," +
                "\"drugstoreId\":\"" + drugstoreId + "\"," +
                "\"relationOrderSn\":\"" + relationOrderSn + "\"," +
                "\"keepAccoutId\":\"" + keepAccoutId + "\"," +
                "\"keepAccountName\":\"" + keepAccountName + "\"," +
                "\"feedbackId\":\"" + feedbackId + "\"," +
                "\"feedbackError\":\"" + feedbackError + "\"," +
                "\"payAmount\":" + payAmount + "," +
                "\"freeAmount\":" + freeAmount + "," +
                "\"paymentStatus\":" + paymentStatus + "," +
                "\"createTime\":\"" + createTime + "\"," +
                "\"updateTime\":\"" + updateTime + "\"," +
                "\"backAmount\":" + backAmount + "," +
                "\"backTime\":\"" + backTime + "\"" +
                '}';
    }
}
