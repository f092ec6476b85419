/*
 * Data-only rule pairing one min_money threshold with a ratio, with Lombok-generated accessors,
 * equals, hashCode and toString.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanDiscount implements Serializable {

    public BigDecimal min_money;

    public BigDecimal ratio;
}
