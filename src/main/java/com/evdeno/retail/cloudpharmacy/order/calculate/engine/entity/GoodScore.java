/*
 * Serializable Lombok data holder pairing a yuan amount with a points count.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodScore implements Serializable{
    public Integer unitYuan;  // x元 给予单位积分场景 x
    public Integer unitScore;  // 赠送y个积分
}
