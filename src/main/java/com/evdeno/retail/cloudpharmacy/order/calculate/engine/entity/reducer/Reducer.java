/*
 * Holds the data of one discount: its id, the owning activity, channel, user and goods limits,
 * discount rule, points rule, value amount and unlock threshold amount. Lombok generates
 * accessors, equals, hashCode and toString over these fields, and subclasses override getType to
 * name where the discount comes from.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Classname Reducer
 * @Description 优惠
 */
@Data
public class Reducer implements Serializable {

    /**
     * 唯一ID
     */
    public String id;
    /**
     * 所属活动
     */
    public String ownType;
    /**
     * 所属活动名称
     */
    public String ownName;
    /**
     * 所属活动id
     */
    public String ownId;
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 购买渠道
     */
    public String mtype;
    /**
     * 限购条件
     */
    public String stype;
    /**
     * 购买用户
     */
    public String gtype;
    /**
     * 商品限制
     */
    public String goods;
    /**
     * 优惠方式
     */
    public String reduceType;
    /**
     * 优惠规则
     */
    public String reduceRule;
    /**
     * 获得积分规则
     */
    public String scoreRule;
    /**
     * 优惠价值金额
     */
    public BigDecimal valueMoney;
    /**
     * 解锁门槛金额
     */
    public BigDecimal gateMoney;

    public String getType() {
        // A plain Reducer has no type, so callers reading the type must handle null.
        return null;
    }
}
