/*
 * Holds one commodity's share of a discount record as a reduceLogId, order, drugstore and
 * commodity ids plus an original amount, and prints itself as JSON-style text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * desc   : 优惠详细
 */
public class CalculateReduceLogDetail implements Serializable {

    /**
     * id
     */
    private String id;
    /**
     * 药房id
     */
    private String drugstoreId;
    /**
     * 订单id
     */
    private String ordersId;
    /**
     * 优惠记录ID
     */
    private String reduceLogId;
    /**
     * 商品ID
     */
    private String commodityId;
    /**
     * 原本金额
     */
    private BigDecimal originalMoney;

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

    public String getReduceLogId() {
        return reduceLogId;
    }

    /**
     * The setter does not check that reduceLogId matches the id of the record whose list holds
     * this detail; callers keep the two in step.
     */
    public void setReduceLogId(String reduceLogId) {
        this.reduceLogId = reduceLogId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public BigDecimal getOriginalMoney() {
        return originalMoney;
    }

    /**
     * Stored as given; this class keeps only this figure and no discounted amount.
     */
    public void setOriginalMoney(BigDecimal originalMoney) {
        this.originalMoney = originalMoney;
    }

    @Override
    public String toString() {
        // Quotes the string ids even when null but prints originalMoney bare, so a null amount
        // yields "originalMoney":null.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"drugstoreId\":\"" + drugstoreId + '\"' +
                ",\"ordersId\":\"" + ordersId + '\"' +
                ",\"reduceLogId\":\"" + reduceLogId + '\"' +
                ",\"commodityId\":\"" + commodityId + '\"' +
                ",\"originalMoney\":" + originalMoney +
                '}';
    }
}
