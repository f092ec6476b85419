/*
 * Data-only rule holding a min_money threshold and integer lower_bound and upper_bound values,
 * with Lombok-generated accessors, equals and hashCode.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class RandMoney implements Serializable {

    public BigDecimal min_money;

    public Integer lower_bound;

    public Integer upper_bound;

}
