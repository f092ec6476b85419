/*
 * Serializable holder for one marketing activity. It records who owns it, its marketing type and
 * subtype, its goods and store conditions, its discount and points rules, the weekdays and time
 * window when it is active, its status and per-person take and use limits. Rules, conditions and
 * times are kept as plain strings that nothing in this class parses. Lombok @Data supplies
 * getters, setters, equals and hashCode for the public fields.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 营销活动
 */
@Data
public class ShopActivity implements Serializable {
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
     * 商品规则
     */
    public String goods;
    /**
     * 商店条件
     */
    public String stores;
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
     * Has no doc comment of its own; it is carried as a plain string and printed by toString, and
     * nothing in this class reads or checks it.
     */
    public String direction;
    /**
     * 可用星期
     */
    public String activeDay;
    /**
     * 可用起始时间
     */
    public String startTime;
    /**
     * 可用结束时间
     */
    public String stopTime;
    /**
     * 活动状态
     */
    public String status;
    /**
     * 每人最多领取数
     */
    public Integer takeLimit;
    /**
     * 每人最多使用数
     */
    public Integer totalLimit;
    /**
     * 适用风格
     */
    public String style;

    /**
     * Because this explicit toString exists, Lombok does not generate one. Log output therefore
     * leaves out ownName, ownId, takeLimit, totalLimit and style.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset title prints as
        // title='null'.
        return "ShopActivity{id='" + id + "', title='" + title + "', ownType='" + ownType + "', mtype='" + mtype
                + "', stype='" + stype + "', gtype='" + gtype + "', goods='" + goods + "', stores='" + stores
                + "', reduceType='" + reduceType + "', reduceRule='" + reduceRule + "', scoreRule='" + scoreRule
                + "', direction='" + direction + "', activeDay='" + activeDay + "', startTime='" + startTime
                + "', stopTime='" + stopTime + "', status='" + status + "'}";
    }
}
