/*
 * Null-tolerant BigDecimal arithmetic for amounts. Add and subtract stay exact, while multiply and
 * divide fix the result at six decimals with HALF_UP rounding. A null operand makes the arithmetic
 * methods return null instead of throwing, and the varargs forms stop at the first null.
 * Conversions to and from boxed numbers go through decimal strings and map null to null.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountCalcUtils {
    /**
     * Used by multiply, divide and negative, so 1.2345678 × 1 becomes 1.234568.
     */
    private static int roundingScale = 6;
    private static RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * compareTo ignores scale, so 0.000000 counts as zero; a null value throws
     * NullPointerException.
     */
    public static boolean isZero(BigDecimal value){
        return value.compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean IsLess(BigDecimal left, BigDecimal right){
        return left.compareTo(right) < 0;
    }
    public static boolean isNullOrLessZero(BigDecimal value){
        if(value == null){
            return true;
        }
        return value.compareTo(BigDecimal.ZERO) < 0;
    }

    public static boolean isNullOrLessOrEqualZero(BigDecimal value){
        if(value == null){
            return true;
        }
        return value.compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * Goes through multiply, so the result carries six decimals: 1.5 becomes -1.500000, and null
     * stays null.
     */
    public static BigDecimal negative(BigDecimal value){
        return multiply(value, new BigDecimal("-1"));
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
        // A zero divisor throws ArithmeticException rather than returning null; 1 / 3 gives
        // 0.333333.
        return a.divide(b, roundingScale, roundingMode);
    }
    public static BigDecimal plus(BigDecimal ...values){
        // Starting from ZERO means a call with no arguments sums to 0; a null anywhere returns
        // null, even after partial sums.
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
        // With no values the head comes back unchanged, even when it is null; a null head with
        // values yields null through the two-argument subtract.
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
        // Formatting with %s uses Double.toString, so 0.1 becomes exactly 0.1 rather than the long
        // binary expansion that new BigDecimal(double) would give.
        return new BigDecimal(String.format("%s", d));
    }
    public static Double toDouble(BigDecimal d){
        if(d == null){
            return null;
        }
        return Double.parseDouble(d.toString());
    }
    public static BigDecimal fromInteger(Integer i){
        if(i == null){
            return null;
        }
        return new BigDecimal(String.format("%s", i));
    }
    public static Integer toInteger(BigDecimal i){
        if(i == null){
            return null;
        }
        // intValue drops the fraction, so 2.9 becomes 2.
        return i.intValue();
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
