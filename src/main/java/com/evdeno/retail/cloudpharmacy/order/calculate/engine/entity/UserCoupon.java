/*
 * Serializable holder for a coupon issued to a user. It records ownership, marketing type,
 * applicable goods and stores, discount, points and return rules, a usage window, and money
 * amounts. Money amounts use BigDecimal, while rules and times stay as strings that nothing in
 * this class parses. Lombok @Data supplies getters, setters, equals and hashCode.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户优惠券  以卡券的形式下发到用户
 */
@Data
public class UserCoupon implements Serializable {
    /**
     * 编号
     */
    public String id;
    /**
     * 标题
     */
    public String title;
    /**
     * 所属类型
     */
    public String ownType;
    /**
     * 所属名称
     */
    public String ownName;
    /**
     * 所属标识
     */
    public String ownId;
    /**
     * 营销类型
     */
    public String mtype;
    /**
     * 营销子类
     */
    public String stype;
    /**
     * 商品分组
     */
    public String gtype;
    /**
     * 适用商品
     */
    public String goods;
    /**
     * 卡券状态
     */
    public String status;
    /**
     * 适用店铺
     */
    public String stores;
    /**
     * 每人最多领取数
     */
    public Integer takeLimit;
    /**
     * 优惠方式
     */
    public String reduceType;
    /**
     * 优惠规则
     */
    public String reduceRule;
    /**
     * 积分规则
     */
    public String scoreRule;
    /**
     * 返还规则
     */
    public String returnRule;
    /**
     * 使用说明
     */
    public String explain;
    /**
     * 最早使用时间
     */
    public String activeTime;
    /**
     * 最晚使用时间
     */
    public String stopTime;
    /**
     * 面值
     */
    public BigDecimal valueMoney;
    /**
     * 起步金额
     */
    public BigDecimal gateMoney;

    /**
     * Replaces the toString that Lombok would generate, and leaves out ownType, ownName, ownId,
     * takeLimit and explain.
     */
    @Override
    public String toString() {
        // String fields are quoted but the two BigDecimal amounts are not. A face value of 10.00
        // prints as valueMoney=10.00, and an unset gateMoney prints as gateMoney=null.
        return "UserCoupon{id='" + id + "', title='" + title + "', mtype='" + mtype + "', stype='" + stype
                + "', gtype='" + gtype + "', goods='" + goods + "', status='" + status + "', stores='" + stores
                + "', reduceType='" + reduceType + "', reduceRule='" + reduceRule + "', scoreRule='" + scoreRule
                + "', returnRule='" + returnRule + "', activeTime='" + activeTime + "', stopTime='" + stopTime
                + "', valueMoney=" + valueMoney + ", gateMoney=" + gateMoney + "}";
    }
}
