/*
 * Holds count-based gift stairs, each with a gift id, name, quantity and min_count threshold;
 * findMatch returns the highest stair a quantity reaches and nextStairGift returns the one after
 * it.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import com.evdeno.retail.cloudpharmacy.order.calculate.engine.util.AmountCalcUtils;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode
public class NItemStairGift implements Serializable {

    public static class StairGift implements Serializable {
        public String id;

        public String name;

        public Integer count;

        public Integer min_count;

        /**
         * Joins id, count, name and the min_count threshold label with commas.
         */
        public String toString() {
            return String.format("%s,%d,%s,满%d件赠送", id, count, name, min_count);
        }

    }

    public StairGift[] stairs;

    public StairGift nextStairGift(StairGift currentGiftRule) {
        int matchIndex = 0;
        for (; matchIndex < stairs.length; matchIndex++) {
            // Matches by reference, so only an instance taken from stairs is found; an unknown
            // stair or the last stair yields null.
            if (stairs[matchIndex] == currentGiftRule) {
                break;
            }
        }
        if (matchIndex < stairs.length - 1) {
            return stairs[matchIndex + 1];
        } else {
            return null;
        }
    }

    public StairGift findMatch(BigDecimal n) {
        if (stairs == null) {
            // config not set
            return null;
        }

        // The quantity becomes an int through AmountCalcUtils.toInteger before the min_count
        // checks; with thresholds 3 and 5, an input of 5 matches the 5 stair.
        int intN = AmountCalcUtils.toInteger(n);
        // 从后向前匹配, 例如 满3送2, 满5送3，优先匹配高阶规则
        for (int i = stairs.length - 1; i >= 0; i--) {
            if (intN >= stairs[i].min_count) {
                return stairs[i];
            }
        }
        return null;
    }
}
