/*
 * Serializable Lombok holder of a tiered item-count discount, listing tiers that each pair a
 * minimum item count with a discount ratio.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class NItemCycleDiscount implements Serializable {
    /**
     * Tiers keep array order; the nested class has no Lombok annotation, so its fields are read
     * directly.
     */
    public CycleDiscount[] cycles;

    /**
     * N件折扣
     */
    public static class CycleDiscount implements Serializable {
        /**
         * 最少件数
         */
        public Integer min_count;
        /**
         * 折扣比例
         */
        public BigDecimal ratio;
    }
}
