/*
 * Data-only rule holding an array of cycles, each a min_money threshold with a reduce_money
 * amount; Lombok supplies accessors, equals, hashCode and toString.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanCycleReduce implements Serializable {
    public static class CycleReduce implements Serializable {

        public BigDecimal min_money;

        public BigDecimal reduce_money;

    }
    public CycleReduce[] cycles;
}
