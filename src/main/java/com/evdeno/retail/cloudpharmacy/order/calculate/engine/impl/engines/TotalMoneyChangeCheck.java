/*
 * Measures how far each item's totalMoney falls across one reduction step. The constructor
 * snapshots the totals of the given items, keyed by item id, with a null total counted as zero.
 * After the item totals have changed, commit records each positive drop on the given ReduceLog as
 * that item's reduceMoney split. Items with a null id are ignored, and an unchanged or higher
 * total records nothing.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TotalMoneyChangeCheck {

    /**
     * Keyed by item id, so two items sharing an id keep only the later snapshot.
     */
    private Map<String, BigDecimal> initTotalMoney = new Hashtable<>();
    private ReduceLog reduceLog;
    private List<OrderItem> list;


    public TotalMoneyChangeCheck(ReduceLog reduceLog, OrderItem item) {
        // Wraps the single item in a one-element list so both constructors share remember and
        // commit.
        List<OrderItem> list = new LinkedList<>();
        list.add(item);
        this.reduceLog = reduceLog;
        this.list = list;
        remember();
    }

    public TotalMoneyChangeCheck(ReduceLog reduceLog, List<OrderItem> list) {
        this.reduceLog = reduceLog;
        this.list = list;
        remember();
    }

    private void remember() {
        if (this.list == null || this.list.isEmpty()) {
            return;
        }
        for (OrderItem item : this.list) {
            if( item.getId() == null ){
                continue;
            }
            BigDecimal totalMoney = item.getTotalMoney() == null ? BigDecimal.ZERO :item.getTotalMoney();
            initTotalMoney.put(item.getId(), totalMoney);
        }
    }

    public void commit() {
        if (this.list == null || this.list.isEmpty()) {
            return;
        }
        for (OrderItem item : this.list) {
            if( item.getId() == null ){
                continue;
            }
            // Example: 50 at construction and 42 at commit records "8"; a null total now counts as
            // zero.
            BigDecimal subtract = initTotalMoney.get(item.getId()).subtract(item.getTotalMoney() == null ? BigDecimal.ZERO :item.getTotalMoney());
            if( subtract.compareTo(BigDecimal.ZERO) <= 0){
                continue;
            }
            reduceLog.saveSplitReduce(item, "reduceMoney", subtract.toString());
        }
    }

}
