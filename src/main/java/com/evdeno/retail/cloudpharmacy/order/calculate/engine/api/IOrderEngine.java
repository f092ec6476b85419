package com.evdeno.retail.cloudpharmacy.order.calculate.engine.api;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;

/**
 * 订单引擎
 */
public interface IOrderEngine {

    /**
     * 计算结果, 把Package中的组合活动和Item产生的单品活动的结果存放到各个地方
     */
    public void calculate(Order order);

}
