/*
 * Measures how far each item's usedScore rises across one step. The constructor snapshots
 * usedScore by item id, and commit records each positive increase on the ReduceLog as that item's
 * usedScore split. Items with a null id are skipped, and a drop or no change records nothing.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.impl.engines;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.OrderItem;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UsedScoreChangeCheck {

    /**
     * Keyed by item id, with the value read at construction.
     */
    private Map<String, Integer> initUsedScore = new Hashtable<>();
    private ReduceLog reduceLog;
    private List<OrderItem> list;

    public UsedScoreChangeCheck(ReduceLog reduceLog, List<OrderItem> list) {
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
            initUsedScore.put(item.getId(), item.getUsedScore());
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
            int score = initUsedScore.get(item.getId());
            // Example: 3 points at construction and 10 at commit records "7".
            int subtractUp = item.getUsedScore() - score;
            if( subtractUp <= 0){
                continue;
            }
            reduceLog.saveSplitReduce(item, "usedScore", ""+subtractUp);
        }
    }

}
