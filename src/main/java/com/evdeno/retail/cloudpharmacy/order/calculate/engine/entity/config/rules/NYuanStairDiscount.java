/*
 * Holds money-based discount stairs, each a min_money threshold with a ratio; findMatch picks the
 * highest stair an amount reaches and nextStair returns the following stair.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NYuanStairDiscount implements Serializable {
    public static class StairDiscount implements Serializable {
        public BigDecimal min_money;

        public BigDecimal ratio;
    }

    public StairDiscount[] stairs;

    public StairDiscount findMatch (BigDecimal possibleN) {
        if (stairs == null) {
            return null;
        }
        // BigDecimal compareTo ignores scale, so 100.00 reaches a 100 threshold; scanning from the
        // end favors the highest stair when the stairs ascend.
        for (int i = stairs.length - 1; i >= 0; i--) {
            if (possibleN.compareTo(stairs[i].min_money) >= 0) {
                return stairs[i];
            }
        }
        return null;
    }

    public StairDiscount nextStair(StairDiscount currentHitStair) {
        int matchIdx = 0;
        for (; matchIdx < stairs.length; matchIdx++) {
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
