/*
 * Records one returned item of an order: the store, the commodity and its name, the order and
 * order line it came from, the refund record it belongs to, and the refunded quantity, amount,
 * points and creation time. Fields are plain properties with no checks, and toString writes them,
 * in declaration order, as JSON-shaped text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;

public class RefundMedicineDetailModel implements Serializable{

    private String id;//主键

    private String drugstoreId;//门店id

    private String commodityId;//商品ID

    private String commodityName;//商品名称

    private String ordersId;//订单ID

    /**
     * Groups this line under a refund record, while ordersDetailId points back to the original
     * order line; both are plain ids with no lookup here.
     */
    private String refundRecordId;//退货记录ID

    private String ordersDetailId;//订单明细ID

    /**
     * BigDecimal, so fractional quantities are possible; nothing here checks it against the
     * quantity on the order line.
     */
    private BigDecimal refundNum;//退款数量

    /**
     * Held independently of refundNum, and no unit price is derived. toString prints it via
     * BigDecimal.toString, so 10.50 prints as 10.50 with its scale kept.
     */
    private BigDecimal refundPrice;//退款金额

    /**
     * Boxed, so it can be null, which toString prints as a bare null, separately from 0.
     */
    private Integer refundScore;//退款积分

    /**
     * Kept as a raw String with no date parsing.
     */
    private String createTime;//创建时间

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

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getRefundRecordId() {
        return refundRecordId;
    }

    public void setRefundRecordId(String refundRecordId) {
        this.refundRecordId = refundRecordId;
    }

    public String getOrdersDetailId() {
        return ordersDetailId;
    }

    public void setOrdersDetailId(String ordersDetailId) {
        this.ordersDetailId = ordersDetailId;
    }

    public BigDecimal getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(BigDecimal refundNum) {
        this.refundNum = refundNum;
    }

    public BigDecimal getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(BigDecimal refundPrice) {
        this.refundPrice = refundPrice;
    }

    public Integer getRefundScore() {
        return refundScore;
    }

    public void setRefundScore(Integer refundScore) {
        this.refundScore = refundScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + id + "\"" +
                ",\"drugstoreId\":\"" + drugstoreId + "\"" +
                ",\"commodityId\":\"" + commodityId + "\"" +
                ",\"commodityName\":\"" + commodityName + "\"" +
                ",\"ordersId\":\"" + ordersId + "\"" +
                ",\"refundRecordId\":\"" + refundRecordId + "\"" +
                ",\"ordersDetailId\":\"" + ordersDetailId + "\"" +
                ",\"refundNum\":" + refundNum +
                ",\"refundPrice\":" + refundPrice +
                ",\"refundScore\":" + refundScore +
                ",\"createTime\":\"" + createTime + "\"" +
                '}';
    }
}
