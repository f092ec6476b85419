/*
 * Runs a single order through the engine and prints the outcome. The order has 2 × A at 30.00 and
 * 1 × B at 20.00 (80.00 in all). It gets a whole-order activity taking 10 off at 50, which also
 * awards points per amount, plus a 5-off coupon at 30 and 1000 points at 100 points per yuan. The
 * setup matches OrderEngineTest's first test, which expects 55.00 to pay, 25.00 reduced and 54
 * points earned. The JSON codec is borrowed from OrderEngineTest.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.api.IOrderEngine;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce.ReduceSet;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.ShopActivity;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserCoupon;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.UserScore;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.factory.OrderEngineFactory;

import java.math.BigDecimal;

/** The README's example: one small order through the engine, and what it comes to. */
public class OrderEngineExample {
    public static void main(String[] args) {
        // The factory takes a JSON codec because the reduce and score rules are given as JSON
        // strings.
        IOrderEngine engine = new OrderEngineFactory().create(new OrderEngineTest.GsonJson());

        Order order = new Order();
        order.items.add(item("i1", "A", "30.00", 2));
        order.items.add(item("i2", "B", "20.00", 1));
        // The reduce set has to exist before the activity, coupon and points are added to its
        // lists and fields.
        order.reduceSet = new ReduceSet();

        ShopActivity activity = new ShopActivity();
        activity.id = "act1";
        activity.ownType = "药店";
        activity.gtype = "订单-全部";
        activity.mtype = "整单活动";
        activity.reduceType = "超过N元减免";
        activity.reduceRule = "{\"min_money\":50,\"reduce_money\":10}";
        activity.scoreRule = "{\"method\":\"金额比例\",\"config\":\"1\"}";
        order.reduceSet.activities.add(activity);

        UserCoupon coupon = new UserCoupon();
        coupon.id = "cpn1";
        coupon.ownType = "药店";
        coupon.gtype = "订单-全部";
        coupon.reduceType = "固定金额优惠";
        coupon.reduceRule = "{\"min_money\":30,\"val_money\":5}";
        order.reduceSet.coupons.add(coupon);

        order.reduceSet.userScore = new UserScore();
        order.reduceSet.userScore.totalScore = 1000;
        order.reduceSet.userScore.unitScore = 100;
        order.reduceSet.userScore.unitYuan = BigDecimal.ONE;

        // Called right before calculate, just as OrderEngineTest's calculate helper does.
        order.reduceSet.initAllowAll();
        engine.calculate(order);

        System.out.println("finalPayMoney=" + order.finalPayMoney + " totalReduceMoney=" + order.totalReduceMoney
                + " pointsEarned=" + order.getGiveScore());
        for (OrderItem item : order.items) {
            System.out.println("  " + item.id + " totalMoney=" + item.totalMoney + " usedScore=" + item.usedScore);
        }
        for (ReduceLog log : order.logs) {
            System.out.println("  " + log.type + " " + log.subTitle);
        }
    }

    /**
     * Parsing the price from a string keeps its two decimal places.
     */
    private static OrderItem item(String id, String commodityId, String price, int count) {
        OrderItem item = new OrderItem();
        item.id = id;
        item.commodityId = commodityId;
        item.orignalPrice = new BigDecimal(price);
        item.count = new BigDecimal(count);
        return item;
    }
}
