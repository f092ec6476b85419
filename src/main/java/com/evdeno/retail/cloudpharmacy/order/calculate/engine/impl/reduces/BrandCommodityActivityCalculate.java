/*
 * Applies brand-scoped activity discounts by overriding the parent's two passes, calculateAll and
 * calculatePart. Each pass looks up activity reducers under this class's owner type and a
 * pass-specific scope key. It narrows the order items to those matching each reducer's brand,
 * using the order's brand match data. Each non-empty subset goes to the inherited four-argument
 * overload, and the amounts are summed. calculateAll drops split items first; calculatePart uses
 * the items as given.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.reduces;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.GTypeEnum;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.ActivityReducer;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.MoneyUtils;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.SearchTools;

import java.math.BigDecimal;
import java.util.List;

/**
 * 品牌活动
 */
public class BrandCommodityActivityCalculate extends WholeCommodityActivityCalculate {

    public BrandCommodityActivityCalculate() {
        // Both lookups below read this owner type, so this calculator finds only the reducers
        // registered under this value.
        ownType = "\u54c1\u724c";
    }

    @Override
    public BigDecimal calculateAll(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null) return BigDecimal.ZERO;
        items = SearchTools.filterUnSplitted(items);
        if (items.size() < 1) return BigDecimal.ZERO;
        BigDecimal reduceMoney = BigDecimal.ZERO;
        // The scope key picks the whole-brand reducer group; calculatePart uses a different key
        // for the partial group.
        List<ActivityReducer> reducers = SearchTools.findActivity(ownType, "\u54c1\u724c-\u5168\u90e8", order);
        List<OrderItem> tempItems;
        for (ActivityReducer reducer : reducers) {
            // The reducer's ownId is matched through the order's brand match data, so each reducer
            // sees only its own brand's items out of the filtered list.
            tempItems = SearchTools.filterBrandItems(reducer.ownId, items, order.getReduceSet().brandMatches);
            // A reducer with no matching items is skipped, so the inherited overload is only ever
            // called with a non-empty list.
            if (tempItems == null || tempItems.size() < 1) continue;
            reduceMoney = MoneyUtils.plus(reduceMoney, calculateAll(gtype, reducer, order, tempItems));
        }
        return reduceMoney;
    }

    @Override
    protected BigDecimal calculatePart(GTypeEnum gtype, Order order, List<OrderItem> items) {
        if (items == null || items.size() < 1) return BigDecimal.ZERO;
        BigDecimal reduceMoney = BigDecimal.ZERO;
        // Unlike calculateAll, split items are not filtered out here. Null or empty input returns
        // zero before any reducer lookup.
        List<ActivityReducer> reducers = SearchTools.findActivity(ownType, "\u54c1\u724c-\u90e8\u5206", order);
        List<OrderItem> tempItems;
        for (ActivityReducer reducer : reducers) {
            tempItems = SearchTools.filterBrandItems(reducer.ownId, items, order.getReduceSet().brandMatches);
            if (tempItems == null || tempItems.size() < 1) continue;
            reduceMoney = MoneyUtils.plus(reduceMoney, calculatePart(gtype, reducer, order, tempItems));
        }
        return reduceMoney;
    }
}
