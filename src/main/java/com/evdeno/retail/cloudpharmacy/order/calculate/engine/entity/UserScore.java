/*
 * Serializable Lombok data holder pairing a user's total points with a unitYuan amount and its
 * matching unitScore point count.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class UserScore implements Serializable {

    /**
     * 总积分
     */
    public Integer totalScore;
    /**
     * 对于元
     */
    public BigDecimal unitYuan;
    /**
     * 积分
     */
    public Integer unitScore;
}
