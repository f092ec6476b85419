/*
 * Carries one discount record for an order: identifiers, the discount amount, strings describing
 * the rule applied, a creation time and a list of CalculateReduceLogDetail entries. The class only
 * stores values through getters and setters and prints them as JSON-style text in toString, which
 * also prints every detail through that detail's own toString. Nothing here computes reduceMoney
 * or ties it to the details' amounts, so callers must set both consistently.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * desc   : 优惠记录
 */
public class CalculateReduceLog implements Serializable {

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
     * 优惠金额
     */
    private BigDecimal reduceMoney;

    /**
     * 资料的店铺id
     */
    private String drugOrgId;

    /**
     * 优惠方式
     */
    private String type;
    /**
     * 分类ID
     */
    private String mtype;
    /**
     * 子分类ID
     */
    public String stype;
    /**
     * 商品ID
     */
    private String gtype;
    /**
     * 搭配商品id
     */
    private String refId;
    /**
     * 商品编码
     */
    private String data;
    /**
     * 优惠标题
     */
    private String title;
    /**
     * 优惠子标题
     */
    private String subTitle;
    /**
     * 整单或单品优惠
     */
    private String reduceType;
    /**
     * 具体优惠方案 例如打6折
     */
    private String reduceRule;
    /**
     * 是否拆分优惠
     */
    private String splitReduce;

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

    public BigDecimal getReduceMoney() {
        return reduceMoney;
    }

    /**
     * The amount is kept with its scale, and toString prints it unquoted via BigDecimal.toString,
     * so 10 with scale 2 prints as 10.00.
     */
    public void setReduceMoney(BigDecimal reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getReduceType() {
        return reduceType;
    }

    public void setReduceType(String reduceType) {
        this.reduceType = reduceType;
    }

    public String getReduceRule() {
        return reduceRule;
    }

    public void setReduceRule(String reduceRule) {
        this.reduceRule = reduceRule;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this record and what
     * toString prints.
     */
    public List<CalculateReduceLogDetail> getCalculateReduceLogDetailList() {
        return calculateReduceLogDetailList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the caller's list reference; a null list is kept and printed as bare null.
     */
    public void setCalculateReduceLogDetailList(List<CalculateReduceLogDetail> calculateReduceLogDetailList) {
        this.calculateReduceLogDetailList = calculateReduceLogDetailList;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getDrugOrgId() {
        return drugOrgId;
    }

    public void setDrugOrgId(String drugOrgId) {
        this.drugOrgId = drugOrgId;
    }

    public String getSplitReduce() {
        return splitReduce;
    }

    public void setSplitReduce(String splitReduce) {
        this.splitReduce = splitReduce;
    }

    /**
     * Declared below the accessors, which Java allows; the accessors above and toString read it
     * like the other fields.
     */
    private List<CalculateReduceLogDetail> calculateReduceLogDetailList;

    /**
     * 优惠记录生成时间
     */
    private Date createTime;

    @Override
    public String toString() {
        // String fields are quoted even when null, giving "type":"null", while reduceMoney and the
        // list are bare. For an ArrayList, the details render as [{...}, {...}] with a comma and
        // space between items. createTime is printed by Date.toString, not as an epoch number.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"drugstoreId\":\"" + drugstoreId + '\"' +
                ",\"ordersId\":\"" + ordersId + '\"' +
                ",\"reduceMoney\":" + reduceMoney +
                ",\"type\":\"" + type + '\"' +
                ",\"mtype\":\"" + mtype + '\"' +
                ",\"stype\":\"" + stype + '\"' +
                ",\"gtype\":\"" + gtype + '\"' +
                ",\"refId\":\"" + refId + '\"' +
                ",\"data\":\"" + data + '\"' +
                ",\"title\":\"" + title + '\"' +
                ",\"subTitle\":\"" + subTitle + '\"' +
                ",\"reduceType\":\"" + reduceType + '\"' +
                ",\"reduceRule\":\"" + reduceRule + '\"' +
                ",\"createTime\":\"" + createTime + '\"' +
                ",\"drugOrgId\":\"" + drugOrgId + '\"' +
                ",\"splitReduce\":\"" + splitReduce + '\"' +
                ",\"calculateReduceLogDetailList\":" + calculateReduceLogDetailList +
                '}';
    }
}
