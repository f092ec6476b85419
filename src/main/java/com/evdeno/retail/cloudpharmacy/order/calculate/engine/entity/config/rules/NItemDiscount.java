/*
 * Serializable Lombok holder of one item-count discount tier, unlike NItemCycleDiscount which
 * holds an array of such tiers.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class NItemDiscount implements Serializable {

    /**
     * 最少件数
     */
    public Integer min_count;
    /**
     * 折扣比例
     * discount_ratio
     */
    public BigDecimal ratio;

}
