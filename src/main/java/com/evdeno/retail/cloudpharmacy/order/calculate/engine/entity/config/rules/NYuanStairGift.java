/*
 * Holds money-based gift stairs, each with a gift id, name, quantity and min_money threshold;
 * findMatch returns the highest stair an amount reaches and nextStair returns the stair after a
 * given one, matched by reference.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity.config.rules;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

@Data
@EqualsAndHashCode
public class NYuanStairGift implements Serializable {

    public static class StairGift implements Serializable {
        public String id;

        public String name;

        public Integer count;

        public BigDecimal min_money;

        public String toString() {
            // Formats the threshold to one decimal and strips ".0", so 100 prints as 100 while
            // 99.5 stays 99.5.
            DecimalFormat df = new DecimalFormat("0.0");
            String printMinMoney = df.format(min_money).replace(".0", "");
            return String.format("%s,%d,%s,满%s元赠送", id, count, name, printMinMoney);
        }

    }

    public StairGift[] stairs;

    public StairGift nextStair(StairGift currentGiftRule) {
        int matchIndex = 0;
        for (; matchIndex < stairs.length; matchIndex++) {
            if (stairs[matchIndex] == currentGiftRule) {
                break;
            }
        }
        if (matchIndex < stairs.length - 1) {
            return stairs[matchIndex + 1];
        } else {
            // 搜到头了
            return null;
        }
    }

    public StairGift findMatch(BigDecimal n) {
        if (stairs == null) {
            // config not set
            return null;
        }

        for (int i = stairs.length - 1; i >= 0; i--) {
            // Uses compareTo, so an amount equal to min_money qualifies; with thresholds 50 and
            // 100, 120 returns the 100 stair and 30 returns null.
            if (n.compareTo(stairs[i].min_money) >= 0) {
                return stairs[i];
            }
        }
        return null;
    }

}
