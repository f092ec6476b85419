/*
 * Serializable Lombok holder of a coupon rule keyed by couponId.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;

@Data
public class FissionReduce implements Serializable {
    public String couponId;
    public String title;
    public Integer gain_gate;
    /**
     * Every new instance starts at 1, but being Integer it can still be set to null.
     */
    public Integer takeLimit=1;
}
