/*
 * Holds three strings for a commodity (its id, batchSns and effectiveDeadline), with plain
 * accessors and a toString that prints them as JSON-style text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field stops earlier serialized forms from reading back.
 */
public class BatchEntity implements Serializable{

    /**
     * 商品id
     */
    private String commodityId;

    /**
     * 批号
     */
    private String batchSns;

    /**
     * 有效期
     */
    private String effectiveDeadline;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getBatchSns() {
        return batchSns;
    }

    public void setBatchSns(String batchSns) {
        this.batchSns = batchSns;
    }

    public String getEffectiveDeadline() {
        return effectiveDeadline;
    }

    public void setEffectiveDeadline(String effectiveDeadline) {
        this.effectiveDeadline = effectiveDeadline;
    }

    @Override
    public String toString() {
        // Values are quoted unchanged, so a null id prints as "commodityId":"null".
        return "{" +
                "\"commodityId\":\"" + commodityId + '\"' +
                ",\"batchSns\":\"" + batchSns + '\"' +
                ",\"effectiveDeadline\":\"" + effectiveDeadline + '\"' +
                '}';
    }
}
