/*
 * Data-only rule holding an array of cycles, each a min_money threshold with a ratio; Lombok @Data
 * supplies accessors, equals, hashCode and toString.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanCycleDiscount implements Serializable {
    public static class CycleDiscount implements Serializable {
        public BigDecimal min_money;

        public BigDecimal ratio;
    }

    public CycleDiscount[] cycles;
}
