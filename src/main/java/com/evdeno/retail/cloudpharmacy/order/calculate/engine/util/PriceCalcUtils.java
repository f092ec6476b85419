/*
 * Price arithmetic on BigDecimal in which products and quotients are rounded HALF_UP to four
 * decimals, while sums and differences stay exact. Each arithmetic method returns null instead of
 * throwing when an operand is null. The varargs overloads fold from left to right, and the
 * conversions to boxed numbers and strings keep null as null.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceCalcUtils {

    /**
     * Scale 4 applies only to multiply and divide, so 0.12345 × 2 gives 0.2469.
     */
    private static int roundingScale = 4;
    private static RoundingMode roundingMode = RoundingMode.HALF_UP;
    public static boolean isNullOrLessZero(BigDecimal value){
        if(value == null){
            return true;
        }
        // compareTo ignores scale, so -0.0001 counts as below zero but 0.0000 does not.
        return value.compareTo(BigDecimal.ZERO) < 0;
    }

    public static boolean isNullOrLessOrEqualZero(BigDecimal value){
        if(value == null){
            return true;
        }
        return value.compareTo(BigDecimal.ZERO) <= 0;
    }

    public static BigDecimal plus(BigDecimal a, BigDecimal b){
        if(a == null || b == null){
            return null;
        }
        return a.add(b);
    }
    public static BigDecimal subtract(BigDecimal a, BigDecimal b){
        if(a == null || b == null){
            return null;
        }
        return a.subtract(b);
    }
    public static BigDecimal multiply(BigDecimal a, BigDecimal b){
        if(a == null || b == null){
            return null;
        }
        return a.multiply(b).setScale(roundingScale, roundingMode);
    }
    public static BigDecimal divide(BigDecimal a, BigDecimal b){
        if(a == null || b == null){
            return null;
        }
        // A zero divisor throws ArithmeticException rather than returning null; 1 / 7 gives
        // 0.1429.
        return a.divide(b, roundingScale, roundingMode);
    }
    public static BigDecimal plus(BigDecimal ...values){
        // A call with no arguments gives 0, and a null at any position returns null.
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            if(value == null){
                return null;
            }else{
                sum = plus(sum, value);
            }
        }
        return sum;
    }
    public static BigDecimal subtract(BigDecimal head, BigDecimal ... values){
        // A null head only turns into a null result once a value is subtracted; with no values,
        // head passes through unchanged.
        for (BigDecimal bigDecimal : values) {
            if(bigDecimal == null){
                return null;
            }else{
                head = subtract(head, bigDecimal);
            }
        }
        return head;
    }
    public static BigDecimal fromDouble(Double d){
        if(d == null){
            return null;
        }
        // %s uses Double.toString, so 2.5 converts to exactly 2.5.
        return new BigDecimal(String.format("%s", d));
    }
    public static Double toDouble(BigDecimal d){
        if(d == null){
            return null;
        }
        return Double.parseDouble(d.toString());
    }
    public static BigDecimal fromFloat(Float f){
        if(f == null){
            return null;
        }
        return new BigDecimal(String.format("%s", f));
    }
    public static Float toFloat(BigDecimal f){
        if(f == null){
            return null;
        }
        return Float.parseFloat(String.format("%s", f));
    }
    public static String toString(BigDecimal f){
        if(f == null){
            return null;
        }
        return f.toString();
    }
}
