package com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.reduce;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

/**
 * Gives a reduction step its offer set, a sink for ReduceLog results and a birthday flag.
 */
public interface ReduceCtx {
    ReduceSet getReduceSet();

    void addLog(ReduceLog log);

    boolean  birthDay();
}
