/*
 * Serializable Lombok holder of an active-day setting: a unit string plus its items array.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

import lombok.Data;

import java.io.Serializable;

@Data
public class ActiveDay implements Serializable {
    public String unit;
    public String[] items;
}
