/*
 * String key constants for a reduced amount and for used points.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config;

public class ShareName {
    public static final String REDUCE_MONEY="reduceMoney";
    public static final String USED_SCORE="usedScore";
}
