/*
 * Computes single-item activity discounts in three passes: one over all items, one over a goods
 * scope, and one for a specific item. Each pass finds activity reducers by the owner type and its
 * own scope key. It then sends every matched item, one at a time, to calculateOrderItem.
 * calculateOrderItem asks OrderItemReducer for an amount, records a ReduceLog on the order, and
 * spreads the amount onto the item through ComputeShareReduce. calculate is the entry point and
 * returns the sum of all three passes.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GoodsScope;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.OrderItemReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.compute.ReducerResult;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines.ComputeShareReduce;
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
 * 单品活动计算类
 */
public class SingleCommodityActivityCalculate {

    // 药店
    protected String ownType = "\u836f\u5e97";

    /**
     * One reducer instance per calculator computes the amount for every item in every pass.
     */
    protected final OrderItemReducer itemReducer = new OrderItemReducer();

    /**
     * Distributes each item's discount amount after its log is recorded.
     */
    protected final ComputeShareReduce computeShareReduce = new ComputeShareReduce();

    /**
     * Split items are dropped once here before the three passes run. The passes run in a fixed
     * order, and each one writes its logs to the order and shares its amounts before the next pass
     * starts.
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
        if (items == null) return ZERO;
        // The item list is filtered for split items again here, and if nothing remains the pass
        // returns zero before looking up reducers.
        items = SearchTools.filterUnSplitted(items);
        if (items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<ActivityReducer> reducers = SearchTools.findActivity(ownType, "\u5355\u54c1-\u5168\u90e8", order);
        // Every reducer is applied to every item. For example, two reducers and three items lead
        // to six calls to calculateOrderItem, and all six amounts are summed.
        for (ActivityReducer reducer : reducers) {
            reduceMoney = plus(reduceMoney, calculateAll(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    private BigDecimal calculateAll(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        for (OrderItem item : items) {
            reduceMoney = plus(reduceMoney, calculateOrderItem(gtype, reducer, order, item));
        }
        return reduceMoney;
    }

    private BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<ActivityReducer> reducers = SearchTools.findActivity(ownType, "\u5355\u54c1-\u90e8\u5206", order);
        for (ActivityReducer reducer : reducers) {
            reduceMoney = plus(reduceMoney, calculatePart(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    private BigDecimal calculatePart(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        // The reducer's goods field is parsed as a GoodsScope JSON for each reducer. If it parses
        // to null, this reducer contributes zero instead of matching everything.
        GoodsScope goods = fromString(reducer.goods, GoodsScope.class);
        if (goods == null) return ZERO;
        // Only the items inside the scope are priced, so items outside it get no log from this
        // reducer.
        List<OrderItem> tempItems = SearchTools.findScopeOrderItems(goods, items);
        for (OrderItem item : tempItems) {
            reduceMoney = plus(reduceMoney, calculateOrderItem(gtype, reducer, order, item));
        }
        return reduceMoney;
    }

    private BigDecimal calculateOne(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        List<ActivityReducer> reducers = SearchTools.findActivity(ownType, "\u5355\u54c1-\u7279\u5b9a", order);
        for (ActivityReducer reducer : reducers) {
            reduceMoney = plus(reduceMoney, calculateOne(gtype, reducer, order, items));
        }
        return reduceMoney;
    }

    private BigDecimal calculateOne(GTypeEnum gtype, ActivityReducer reducer, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return ZERO;
        BigDecimal reduceMoney = ZERO;
        // The raw goods value of the reducer identifies one item. findOrderItem returns a single
        // item, so each special reducer discounts at most one item.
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
    private BigDecimal calculateOrderItem(GTypeEnum gtype, ActivityReducer reducer, Order order, OrderItem item) {
        if (item == null) return ZERO;
        // A null result means the reducer does not apply to this item; in that case no log is
        // written and nothing is shared.
        ReducerResult result = itemReducer.calcReduce(gtype, reducer, order, item);
        if (result == null) return ZERO;
        ReduceLog log;
        // If the item reducer already built a log, that log is appended directly to order.logs.
        // Otherwise a new log is assembled from the reducer's descriptive fields.
        if (result.reduceLog != null) {
            order.logs.add(result.reduceLog);
            log = result.reduceLog;
        } else {
            log = new ReduceLog();
            // The new log covers exactly this one item and the amount computed for it.
            log.items = new HashSet<>();
            log.items.add(item);
            log.reduceMoney = result.reduceMoney;
            log.type = reducer.getType();
            log.gtype = reducer.gtype;
            log.refId = reducer.id;
            log.title = reducer.title;
            log.mtype = reducer.mtype;
            log.stype = reducer.stype;
            log.subTitle = reducer.subTitle;
            log.reduceType = reducer.reduceType;
            log.reduceRule = reducer.reduceRule;
            if (result.advice != null) {
                // compareTo is used so that a zero with any scale, such as 0.00, counts as zero.
                // An amount of 0.00 with advice gives onlyAdvice true; an amount of 5.00 gives
                // false, and nextAdvice is still kept.
                log.onlyAdvice = result.reduceMoney == null || result.reduceMoney.compareTo(ZERO) == 0;
                log.nextAdvice = result.advice;
            }
            order.addLog(log);
        }
        // The amount is shared onto the item only after the log exists, because the share step
        // takes that log together with the item.
        computeShareReduce.shareSingleCommodityReduceMoney(log, item, result.reduceMoney);
        return result.reduceMoney;
    }

}
