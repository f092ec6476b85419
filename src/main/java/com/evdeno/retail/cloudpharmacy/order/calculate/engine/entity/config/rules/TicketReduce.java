package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Classname TicketReduce
 * @Description 优惠券放送规则
 */
@Data
public class TicketReduce implements Serializable {

    /**
     * 优惠券ID
     */
    public String couponId;
    /**
     * 优惠券标题
     */
    public String title;
    /**
     * 最小额度
     */
    public BigDecimal minMoney;
    /**
     * 目标
     */
    public String target;
    /**
     * 返回规则
     */
    public String returnRule;
}
