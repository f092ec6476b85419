/*
 * Declares pay and unPay entry points, one taking an order with score, coupon and card inputs and
 * the other an order number; both return without reading or changing their arguments.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;

import java.math.BigDecimal;

public class OrderPayConcrete {

    public void pay(Order order, BigDecimal useScore, BigDecimal useCoupon, String couponId, String userCardId) {
    }


    public void unPay(String orderNo) {

    }

}
