/*
 * Holds count-based discount stairs, each a min_count threshold with a ratio; findMatch picks the
 * highest stair a quantity reaches and nextStair gives the stair after it.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NItemStairDiscount implements Serializable {

    public static class StairDiscount implements Serializable {
        public Integer min_count;

        public BigDecimal ratio;

    }

    public StairDiscount[] stairs;

    /**
     * Scans from the last stair down, so ascending stairs at 3 and 5 give the 5 stair for 6, the 3
     * stair for 4, and null for 2.
     */
    public StairDiscount findMatch(BigDecimal amount) {
        if (stairs == null) {
            return null;
        }
        int amountInteger = AmountCalcUtils.toInteger(amount);
        for (int i = stairs.length - 1; i >= 0; i--) {
            if (amountInteger >= stairs[i].min_count) {
                return stairs[i];
            }
        }
        return null;
    }

    public StairDiscount nextStair (StairDiscount currentHitStair) {
        int currIx = 0;
        for (;currIx < stairs.length; currIx++) {
            // Compares by reference, so only the exact instance held in stairs is found; otherwise
            // the loop ends at length and null is returned.
            if (stairs[currIx] == currentHitStair) {
                break;
            }
        }
        if (currIx < stairs.length - 1) {
            return stairs[currIx + 1];
        }
        return null;
    }
}
