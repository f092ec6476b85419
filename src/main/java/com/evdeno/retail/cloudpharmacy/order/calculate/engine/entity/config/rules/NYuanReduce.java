/*
 * Data-only rule pairing one min_money threshold with a reduce_money amount; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanReduce implements Serializable {
    public BigDecimal min_money;

    public BigDecimal reduce_money;

}
