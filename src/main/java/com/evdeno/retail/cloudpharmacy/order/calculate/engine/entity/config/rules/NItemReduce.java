/*
 * Serializable Lombok holder of one item-count reduction tier, unlike NItemCycleReduce which holds
 * an array of such tiers.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class NItemReduce implements Serializable {

    /**
     * 最少件数
     */
    public Integer min_count;
    /**
     * 减金额
     */
    public BigDecimal reduce_money;

}
