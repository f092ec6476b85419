/*
 * Holds one promotion activity record as a plain serializable data object. Its scope, rule texts,
 * time bounds, status and usage limits are kept as loosely typed values, mostly strings. Nothing
 * here validates or parses them, so any caller that compares times or reads rules must parse them
 * itself.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. The fields
 * are also public, so direct field writes and setter calls reach the same state. The Integer
 * counters and the is_del and version flags are boxed and start as null, so unboxing them without
 * a null check throws.
 */
@Data
public class Activity implements Serializable {
    /**
     * 活动主键ID
     */
    public String id;

    /**
     * 活动标题
     */
    public String title;

    /**
     * 企业类型`ownType`
     */
    public String ownType;

    /**
     * 企业名称`ownName`
     */
    public String ownName;

    /**
     * 企业ID`ownId`
     */
    public String ownId;

    /**
     * 活动模块类型`mtype`
     */
    public String mtype;

    /**
     * 活动二级分类`stype`
     */
    public String stype;

    /**
     * 商品分类`gtype`
     */
    public String gtype;

    /**
     * 商品`goods`
     */
    public String goods;

    /**
     * 活动使用场景`usePlace`
     */
    public String usePlace;

    /**
     * 活动门店集合`stores`
     */
    public String stores;

    /**
     * 活动优惠 优惠规则`spreadType`
     */
    public String spreadType;

    /**
     * 优惠内容细则`spreadRule`
     */
    public String spreadRule;

    /**
     * 积分优惠规则`reduceType`
     */
    public String reduceType;

    /**
     * 积分优惠规则详情`reduceRule`
     */
    public String reduceRule;

    /**
     * 派发积分`scoreRule`
     */
    public String scoreRule;

    /**
     * 是否支持同推同发`direction`
     */
    public String direction;

    /**
     * 活动有效期`activeDay`
     */
    public String activeDay;

    /**
     * 开始时间`startTime`
     */
    public String startTime;

    /**
     * 结束时间`stopTime`
     */
    public String stopTime;

    /**
     * 活动状态`status`
     */
    public String status;

    /**
     * 用户领取次数`takeLimit`
     */
    public Integer takeLimit;

    /**
     * 活动总领取次数`totalLimit`
     */
    public Integer totalLimit;

    /**
     * 活动总参与次数`totalJoin`
     */
    public Integer totalJoin;

    /**
     * 表现形式`style`
     */
    public String style;

    /**
     * 创建人`createUser`
     */
    public String createUser;

    /**
     * 创建时间`createTime`
     */
    public String createTime;

    /**
     * 修改时间`updateTime`
     */
    public String updateTime;

    //逻辑删除 0 否  1 是
    public Integer is_del;

    //版本号
    public Integer version;
}
