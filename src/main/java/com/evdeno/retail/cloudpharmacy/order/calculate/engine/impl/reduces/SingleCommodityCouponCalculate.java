/*
 * Computes single-item coupon discounts with the same three passes and per-item log-and-share flow
 * as the activity version. The difference is that coupon use is checked at every level. The order
 * is asked whether a coupon is already used before each reducer, before each item, and again
 * inside calculateOrderItem. If the order comes to count a coupon as used partway through a pass,
 * the rest of that coupon's work is skipped. calculate drops split items once and returns the sum
 * of the three passes.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GoodsScope;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.CouponReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.OrderItemReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.ReducerResult;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.ComputeShareReduce;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CouponUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import static com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum.SINGLE_ALL;
import static com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum.SINGLE_PART;
import static com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum.SINGLE_SPECIAL;
import static com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.JsonUtils.fromString;
import static com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils.plus;
import static java.math.BigDecimal.ZERO;

/**
 * 单品优惠券计算
 */
public class SingleCommodityCouponCalculate {

    // 药店
    protected String ownType = "\u836f\u5e97";

    /**
     * The amount for each item under each coupon is computed here, and the result may come with
     * its own log or advice.
     */
    protected final OrderItemReducer itemReducer = new OrderItemReducer();

    protected final ComputeShareReduce computeShareReduce = new ComputeShareReduce();

    /**
     * The passes run in this fixed order, so coupon use recorded on the order during an earlier
     * pass is visible to the checks in later passes.
     */
    public BigDecimal calculate(Order order, List<OrderItem> items) {
        if (items == null) return ZERO;
        items = SearchTools.filterUnSplitted(items);
        if (items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        reduceMoney = plus(reduceMoney, calculateAll(SINGLE_ALL, order, items));
        reduceMoney = plus(reduceMoney, calculatePart(SINGLE_PART, order, items));
        reduceMoney = plus(reduceMoney, calculateOne(SINGLE_SPECIAL, order, items));
        return reduceMoney;
    }

    private BigDecimal calculateAll(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "\u5355\u54c1-\u5168\u90e8", order);
        for (CouponReducer reducer : reducers) {
            if (CouponUtils.hasUsed(order, reducer)) continue; //已经使用
            reduceMoney = plus(reduceMoney, calculateAll(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    /**
     * Unlike the activity version, this pass does not filter split items again; it relies on the
     * list coming from calculate.
     */
    private BigDecimal calculateAll(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        for (OrderItem item : items) {
            // The check is repeated before every item. If the order starts to count this coupon as
            // used after one item, the remaining items in the list are skipped.
            if (CouponUtils.hasUsed(order, reducer)) continue; // 已经使用
            reduceMoney = plus(reduceMoney, calculateOrderItem(gtype, reducer, order, item));
        }
        return reduceMoney;
    }

    private BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "\u5355\u54c1-\u90e8\u5206", order);
        for (CouponReducer reducer : reducers) {
            if (CouponUtils.hasUsed(order, reducer)) continue; //已经使用
            reduceMoney = plus(reduceMoney, calculatePart(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    private BigDecimal calculatePart(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        // This early check lets an already-used coupon return zero before its goods scope is
        // parsed.
        if (CouponUtils.hasUsed(order, reducer)) return ZERO; // 已经使用
        BigDecimal reduceMoney = ZERO;
        // If the goods field does not parse into a scope, this coupon contributes zero.
        GoodsScope goods = fromString(reducer.goods, GoodsScope.class);
        if (goods == null) return reduceMoney;
        List<OrderItem> tempItems = SearchTools.findScopeOrderItems(goods, items);
        for (OrderItem item : tempItems) {
            // The scoped items are checked one at a time, so the coupon stops applying as soon as
            // the order marks it used.
            if (CouponUtils.hasUsed(order, reducer)) continue; // 已经使用
            reduceMoney = plus(reduceMoney, calculateOrderItem(gtype, reducer, order, item));
        }
        return reduceMoney;
    }

    private BigDecimal calculateOne(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "\u5355\u54c1-\u7279\u5b9a", order);
        for (CouponReducer reducer : reducers) {
            if (CouponUtils.hasUsed(order, reducer)) continue; //已经使用
            reduceMoney = plus(reduceMoney, calculateOne(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    private BigDecimal calculateOne(GTypeEnum gtype, CouponReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        if (CouponUtils.hasUsed(order, reducer)) return ZERO; // 已经使用
        BigDecimal reduceMoney = ZERO;
        // The raw goods value of the coupon selects at most one item. If no item matches, the
        // coupon gives zero and no log is written.
        OrderItem item = SearchTools.findOrderItem(items, reducer.goods);
        if (item == null) return reduceMoney;
        reduceMoney = plus(reduceMoney, calculateOrderItem(gtype, reducer, order, item));
        return reduceMoney;
    }

    /**
     * <pre>
     * 描述:
     * 计算单个商品的优惠
     * 参数:
     * reducer 优惠规则
     * item 订单商品
     * 返回值:
     * 计算后优惠的金额
     * </pre>
     */
    private BigDecimal calculateOrderItem(GTypeEnum gtype, CouponReducer reducer, Order order, OrderItem item) {
        if (item == null) return ZERO;
        // This last check guards direct calls from all three passes, so a coupon the order counts
        // as used never reaches the item reducer.
        if (CouponUtils.hasUsed(order, reducer)) return ZERO; // 已经使用
        ReducerResult result = itemReducer.calcReduce(gtype, reducer, order, item);
        if (result == null) return ZERO;
        ReduceLog log;
        // Unlike the activity version, both branches record the log through order.addLog.
        if (result.reduceLog != null) {
            order.addLog(result.reduceLog);
            log = result.reduceLog;
        } else {
            log = new ReduceLog();
            log.items = new HashSet<>();
            log.items.add(item);
            log.reduceMoney = result.reduceMoney;
            log.type = reducer.getType();
            log.mtype = reducer.mtype;
            log.stype = reducer.stype;
            log.gtype = reducer.gtype;
            log.refId = reducer.id;
            log.title = reducer.title;
            log.subTitle = reducer.subTitle;
            log.reduceType = reducer.reduceType;
            log.reduceRule = reducer.reduceRule;

            if (result.advice != null) {
                // With advice present, a null amount or an amount that compares equal to zero
                // marks the log as advice only. Any positive amount leaves onlyAdvice false.
                log.onlyAdvice = result.reduceMoney == null || result.reduceMoney.compareTo(ZERO) == 0;
                log.nextAdvice = result.advice;
            }
            order.addLog(log);
        }
        // The computed amount, which can be zero, is spread onto the item through the log that was
        // just recorded, and that same amount is returned to the pass.
        computeShareReduce.shareSingleCommodityReduceMoney(log, item, result.reduceMoney);
        return result.reduceMoney;
    }
}
