/*
 * Money arithmetic on BigDecimal at two decimals, mostly with HALF_UP rounding, plus UP variants
 * that round away from zero. These methods do no null checks, so a null operand throws, apart from
 * calcMoney and toString. The avgPrice method keeps six decimals for unit prices.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtils {
    /**
     * Computes price × count for a line. Null or zero inputs give 0 and negative inputs throw. A
     * positive product under 0.01 is raised to 0.01, so 0.001 × 3 gives 0.01, and the rest round
     * HALF_UP to cents, so 12.345 × 1 gives 12.35.
     */
    public static BigDecimal calcMoney(BigDecimal price, BigDecimal count) {
        if (price == null || count == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal min = new BigDecimal("0.01");
        if (price.compareTo(BigDecimal.ZERO) == 0 || count.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        if (price.compareTo(BigDecimal.ZERO) < 0 || count.compareTo(BigDecimal.ZERO) < 0) {
            throw new RuntimeException("price or count must >= 0");
        }
        BigDecimal ret = price.multiply(count);
        if (ret.compareTo(min) < 0) {
            return min;
        } else {
            return ret.setScale(2, RoundingMode.HALF_UP);
        }
    }
    public static BigDecimal multiply(BigDecimal a, BigDecimal b){
        return a.multiply(b).setScale(2, RoundingMode.HALF_UP);
    }
    public static BigDecimal multiplyUp(BigDecimal a, BigDecimal b){
        // UP rounds away from zero, so 1.001 × 1 gives 1.01.
        return a.multiply(b).setScale(2, RoundingMode.UP);
    }

    public static BigDecimal multiply(BigDecimal a, Integer b){
        // The Integer converts exactly, then the two-decimal HALF_UP multiply applies.
        return multiply(a, new BigDecimal(b));
    }
    public static BigDecimal multiply(BigDecimal a, Float b){
        return multiply(a, new BigDecimal(b));
    }
    public static BigDecimal plus(BigDecimal a, BigDecimal b){
        return a.add(b);
    }
    public static BigDecimal subtract(BigDecimal a, BigDecimal b){
        return a.subtract(b);
    }

    /**
     * Subtracts each amount in order; with no amounts, a comes back unchanged.
     */
    public static BigDecimal substract(BigDecimal a, BigDecimal ...b){
        for (BigDecimal item : b) {
            a = subtract(a, item);
        }
        return a;
    }

    public static BigDecimal divide(BigDecimal a, BigDecimal b){
        return a.divide(b, 2, RoundingMode.HALF_UP);
    }

    /**
     * scale is the scale of the result, rounded away from zero: 10 / 3 with scale 2 gives 3.34.
     */
    public static BigDecimal divideUp(BigDecimal a, BigDecimal b, int scale){
        return a.divide(b, scale, RoundingMode.UP);
    }

    public static BigDecimal avgPrice(BigDecimal a, BigDecimal b){
        // 10 / 3 gives 3.333333.
        return a.divide(b, 6, RoundingMode.HALF_UP);
    }

    public static BigDecimal divide(BigDecimal a, int b){
        return divide(a, new BigDecimal(b));
    }

    public static String toString(BigDecimal a){
        if(a == null){
            return null;
        }
        // Renders exactly two decimals, so 3.5 prints as 3.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(a);
    }

    public static String discountString(BigDecimal discount){
        //1表示100%
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // With 1 meaning 100%, 0.85 becomes 8.50 and prints as 8.5, while 0.9 becomes 9.00 and
        // formats as 9.0.
        BigDecimal d = MoneyUtils.multiply(discount, 10);
        String money = decimalFormat.format(d);
        // A formatted .0 means a whole tenths figure, so 9.0 is printed as 9 through intValue.
        if(money.indexOf(".0") > 0){
            return "" + d.intValue();
        }
        return money;
    }
}
