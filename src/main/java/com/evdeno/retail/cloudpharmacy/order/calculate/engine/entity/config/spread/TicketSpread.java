package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.spread;

import lombok.Data;

import java.io.Serializable;

/**
 * @Classname TicketSpread
 * @Description 优惠券传播规则
 */
@Data
public class TicketSpread implements Serializable {

    /**
     * 优惠券传播-目标
     */
    public String target;
}
