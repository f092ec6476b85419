/*
 * Serializable Lombok holder of a threshold reduction, pairing a minimum amount min_money with a
 * fixed amount val_money to reduce.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class FixedMoney implements Serializable {

    /**
     * 满金额
     * gate_amount
     */
    public BigDecimal min_money;
    /**
     * 减金额
     * fixed_amount
     */
    public BigDecimal val_money;
}
