/*
 * Null-tolerant BigDecimal arithmetic at four decimals. Multiply and divide round HALF_UP to scale
 * 4, add and subtract stay exact, and a null operand yields null. The varargs forms fold from the
 * left and return null at the first null, and the conversions pass values through their decimal
 * strings.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyCalcUtils {

    /**
     * Applies only to multiply and divide: 2 / 3 gives 0.6667 and 1.23456 × 1 gives 1.2346.
     */
    private static int roundingScale = 4;
    private static RoundingMode roundingMode = RoundingMode.HALF_UP;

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
        // A zero divisor throws ArithmeticException instead of returning null.
        return a.divide(b, roundingScale, roundingMode);
    }
    public static BigDecimal plus(BigDecimal ...values){
        // A call with no arguments returns ZERO, and a null at any position returns null.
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
        // Subtracts each value from head in turn; with no values, head is returned as is, null
        // included.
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
        // %s formatting keeps the short decimal text of the double, so 0.1 stays 0.1.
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
        // BigDecimal.toString may use exponent form, which Float.parseFloat also accepts.
        return Float.parseFloat(String.format("%s", f));
    }
    public static String toString(BigDecimal f){
        if(f == null){
            return null;
        }
        return f.toString();
    }
}
