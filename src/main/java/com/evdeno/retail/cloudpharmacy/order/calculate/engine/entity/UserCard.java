package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员卡
 */
@Data
public class UserCard implements Serializable {
    /**
     * 会员卡id
     */
    public String id;
    /**
     * 抵扣比例
     */
    public BigDecimal ratio;
}
