/*
 * Serializable bean for one batch line of an outbound stock record. It holds identifiers for
 * drugstore, order, order line, commodity and batch, the quantity taken out, and refund and price
 * figures. The eight-argument constructor fills only the identifying fields, outNum and tableName.
 * refundNum, effectiveDeadline, refundBase, refundAmount, totalActualPrice and basePrice stay null
 * until their setters run. Setters store values untrimmed and unchecked, and toString renders
 * every field as JSON-style text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;

public class OutStockBatchDetailDTO implements Serializable {
    private String id;
    private String drugstoreId;
    private String ordersId;
    private String ordersDetailId;
    private String commodityId;
    private String batchSn;
    /**
     * BigDecimal keeps the scale it was given, and toString prints it unquoted with that scale, so
     * 2.50 appears as 2.50.
     */
    private BigDecimal outNum;

    private String tableName;
    private BigDecimal refundNum;
    /**
     * Kept as a string with no date parsing, so ordering or expiry checks on it must be done by
     * the caller.
     */
    private String effectiveDeadline;
    private BigDecimal refundBase;
    private BigDecimal refundAmount;

    private BigDecimal totalActualPrice;

    private BigDecimal basePrice;

    /**
     * Leaves every field null. It is needed because declaring the eight-argument constructor
     * removes Java's implicit default constructor, and code that creates instances through a
     * no-argument call depends on this one.
     */
    public OutStockBatchDetailDTO() {
    }

    /**
     * Arguments are assigned in parameter order with no null check or trimming. Several adjacent
     * parameters are Strings, so swapping, for example, ordersId and ordersDetailId still compiles
     * and stores each value in the wrong field.
     */
    public OutStockBatchDetailDTO( String id,  String drugstoreId,  String ordersId,  String ordersDetailId,
                                   String commodityId,  String batchSn, BigDecimal outNum,  String tableName) {
        this.id = id;
        this.drugstoreId = drugstoreId;
        this.ordersId = ordersId;
        this.ordersDetailId = ordersDetailId;
        this.commodityId = commodityId;
        this.batchSn = batchSn;
        this.outNum = outNum;
        this.tableName = tableName;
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

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersDetailId() {
        return ordersDetailId;
    }

    public void setOrdersDetailId(String ordersDetailId) {
        this.ordersDetailId = ordersDetailId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public BigDecimal getOutNum() {
        return outNum;
    }

    public void setOutNum(BigDecimal outNum) {
        this.outNum = outNum;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public BigDecimal getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(BigDecimal refundNum) {
        this.refundNum = refundNum;
    }

    public String getEffectiveDeadline() {
        return effectiveDeadline;
    }

    public void setEffectiveDeadline(String effectiveDeadline) {
        this.effectiveDeadline = effectiveDeadline;
    }

    public BigDecimal getRefundBase() {
        return refundBase;
    }

    public void setRefundBase(BigDecimal refundBase) {
        this.refundBase = refundBase;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public BigDecimal getTotalActualPrice() {
        return totalActualPrice;
    }

    public void setTotalActualPrice(BigDecimal totalActualPrice) {
        this.totalActualPrice = totalActualPrice;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes and BigDecimal fields are written bare, so a null id
        // prints as "id":"null" while a null refundNum prints as "refundNum":null. The order
        // follows declaration order except that basePrice is written before totalActualPrice.
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"drugstoreId\":\"" + drugstoreId + "\"," +
                "\"ordersId\":\"" + ordersId + "\"," +
                "\"ordersDetailId\":\"" + ordersDetailId + "\"," +
                "\"commodityId\":\"" + commodityId + "\"," +
                "\"batchSn\":\"" + batchSn + "\"," +
                "\"outNum\":" + outNum + "," +
                "\"tableName\":\"" + tableName + "\"," +
                "\"refundNum\":" + refundNum + "," +
                "\"effectiveDeadline\":\"" + effectiveDeadline + "\"," +
                "\"refundBase\":" + refundBase + "," +
                "\"refundAmount\":" + refundAmount + "," +
                "\"basePrice\":" + basePrice + "," +
                "\"totalActualPrice\":" + totalActualPrice +
                '}';
    }
}
