/*
 * Decides whether a coupon is already applied to an order by scanning its reduce logs for an entry
 * whose refId equals the coupon id.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.Order;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.reducer.CouponReducer;

public class CouponUtils {
    public static Boolean hasUsed(Order cart, CouponReducer couponReducer){
        for (ReduceLog reduceLog : cart.logs) {
            // Logs flagged onlyAdvice are skipped, and the null check lets logs without a refId
            // pass without matching.
            if(reduceLog.refId != null
               && !reduceLog.onlyAdvice
               && reduceLog.refId.equals(couponReducer.id)){
                return true;
            }
        }
        return false;
    }
}
