/*
 * Serializable Lombok holder of a tiered item-count reduction, listing tiers that each pair a
 * minimum item count with an amount to reduce.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class NItemCycleReduce implements Serializable {

    /**
     * Tiers keep array order; the nested class has no Lombok annotation, so its fields are read
     * directly.
     */
    public CycleReduce[] cycles;

    /**
     * N件减
     */
    public static class CycleReduce implements Serializable {
        /**
         * 最少件数
         */
        public Integer min_count;
        /**
         * 减金额
         */
        public BigDecimal reduce_money;
    }
}
