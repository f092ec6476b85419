package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.spread;

import lombok.Data;

import java.io.Serializable;

/**
 * @Classname FissionSpread
 * @Description 裂变传播规则
 */
@Data
public class FissionSpread implements Serializable {

    /**
     * 父活动
     */
    public String parentId;
    /**
     * 子活动
     */
    public String childId;
    /**
     * 解锁门槛
     */
    public Integer gain_gate;
}
