/*
 * Applies brand-scoped coupon discounts with the same two-pass shape as the brand activity
 * calculator, but over coupon reducers. Each reducer the order already counts as used is skipped
 * before its brand items are looked up. The remaining reducers get the items matching their ownId
 * through the order's brand match data. Each non-empty subset goes to the inherited per-reducer
 * overload, and the returned amounts are summed.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.CouponReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.CouponUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.List;

/**
 * 品牌优惠券
 */
public class BrandCommodityCouponCalculate extends WholeCommodityCouponCalculate {

    public BrandCommodityCouponCalculate() {
        // Both coupon lookups below read this owner type, so only coupons registered under it are
        // considered.
        ownType = "\u54c1\u724c";
    }

    @Override
    public BigDecimal calculateAll(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null) return BigDecimal.ZERO;
        // Split items are dropped before the lookup, and if none remain the pass returns zero
        // without querying coupons.
        items = SearchTools.filterUnSplitted(items);
        if (items.size() < 1) return BigDecimal.ZERO;
        BigDecimal reduceMoney = BigDecimal.ZERO;
        List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "\u54c1\u724c-\u5168\u90e8", order);
        List<OrderItem> tempItems;
        for (CouponReducer reducer : reducers) {
            // The check comes before brand filtering, so a coupon that is already used costs no
            // item search.
            if (CouponUtils.hasUsed(order, reducer)) continue;// 该优惠券已经使用
            tempItems = SearchTools.filterBrandItems(reducer.ownId, items, order.getReduceSet().brandMatches);
            if (tempItems == null || tempItems.size() < 1) continue;
            // The total accumulates per coupon. For example, two usable coupons that yield 3 and 5
            // give 8.
            reduceMoney = MoneyUtils.plus(reduceMoney, calculateAll(gtype, reducer, order, tempItems));
        }
        return reduceMoney;
    }

    @Override
    protected BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
        // Split items are not filtered out in this pass, and null or empty input returns zero at
        // once.
        if (items == null || items.size() < 1) return BigDecimal.ZERO;
        BigDecimal reduceMoney = BigDecimal.ZERO;
        List<CouponReducer> reducers = SearchTools.findCoupon(ownType, "\u54c1\u724c-\u90e8\u5206", order);
        List<OrderItem> tempItems;
        for (CouponReducer reducer : reducers) {
            // The order is queried again for each reducer, so the result depends on the order's
            // state at the moment this reducer is reached.
            if (CouponUtils.hasUsed(order, reducer)) continue;// 该优惠券已经使用
            tempItems = SearchTools.filterBrandItems(reducer.ownId, items, order.getReduceSet().brandMatches);
            if (tempItems == null || tempItems.size() < 1) continue;
            reduceMoney = MoneyUtils.plus(reduceMoney, calculatePart(gtype, reducer, order, tempItems));
        }
        return reduceMoney;
    }
}
