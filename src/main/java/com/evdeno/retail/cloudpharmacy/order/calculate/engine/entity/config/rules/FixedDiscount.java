/*
 * Serializable Lombok holder of a threshold discount, pairing a minimum amount min_money with a
 * discount ratio, both BigDecimal.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class FixedDiscount implements Serializable {

    /**
     * 满金额
     * gate_amount
     */
    public BigDecimal min_money;
    /**
     * 折扣比例
     * discount_ratio
     */
    public BigDecimal ratio;
}
