/*
 * Holds count-based reduction stairs, each a min_count threshold with a reduce_money amount;
 * findMatch returns the highest stair a quantity reaches and nextStair returns the one after it.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NItemStairReduce implements Serializable {

    public static class StairReduce implements Serializable {
        public Integer min_count;

        public BigDecimal reduce_money;
    }

    public StairReduce[] stairs;

    public  StairReduce findMatch(BigDecimal possibleN) {
        if (stairs == null) {
            return null;
        }
        // The quantity is compared as the int from AmountCalcUtils.toInteger, so a min_count equal
        // to it counts as reached.
        int intPossibleN = AmountCalcUtils.toInteger(possibleN);
        // 从后向前匹配, 例如 满3减2, 满5减3，优先匹配高阶优惠规则
        for (int i = stairs.length - 1; i >= 0; i--) {
            if (intPossibleN >= stairs[i].min_count) {
                return stairs[i];
            }
        }
        return null;
    }

    public StairReduce nextStair(StairReduce currentHitStair) {
        int matchIdx = 0;
        for (; matchIdx < stairs.length; matchIdx++) {
            // Uses reference equality: with three stairs, passing stairs[1] returns stairs[2],
            // while passing stairs[2] or an outside object returns null.
            if (stairs[matchIdx] == currentHitStair) {
                break;
            }
        }
        if (matchIdx < stairs.length - 1) {
            return stairs[matchIdx + 1];
        }
        return null;
    }

}
