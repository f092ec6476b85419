/*
 * Holds money-based reduction stairs, each a min_money threshold with a reduce_money amount;
 * findMatch returns the highest stair an amount reaches and nextStair returns the stair following
 * a given one.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanStairReduce implements Serializable {

    public static class StairReduce implements Serializable {
        public BigDecimal min_money;

        public BigDecimal reduce_money;
    }

    public StairReduce[] stairs;

    public StairReduce findMatch(BigDecimal possibleN) {
        if (stairs == null) {
            return null;
        }
        // 从后向前匹配, 例如 满3减2, 满5减3，优先匹配高阶优惠规则
        for (int i = stairs.length - 1; i >= 0; i--) {
            // An amount equal to min_money qualifies; with thresholds 100 and 200, 150 returns the
            // 100 stair.
            if (possibleN.compareTo(stairs[i].min_money) >= 0) {
                return stairs[i];
            }
        }
        return null;
    }

    public StairReduce nextStair(StairReduce currentHitStair) {
        int matchIdx = 0;
        for (; matchIdx < stairs.length; matchIdx++) {
            // Matches by reference only; the last stair or an unknown object returns null.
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
