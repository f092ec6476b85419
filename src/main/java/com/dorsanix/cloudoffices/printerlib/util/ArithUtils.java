/*
 * Wraps BigDecimal arithmetic with HALF_UP rounding; division without a given scale rounds to 2
 * places.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额运算（四舍五入）
 */
public class ArithUtils {
    /** 除法的默认小数位数 */
    private static final int DEF_DIV_SCALE = 2;

    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        return v1.add(v2);
    }

    public static BigDecimal div(BigDecimal v1, BigDecimal v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static BigDecimal div(BigDecimal v1, BigDecimal v2, int scale) {
        // 10 / 3 at scale 2 gives 3.33, and 2 / 3 gives 0.67; a zero divisor throws
        // ArithmeticException.
        return v1.divide(v2, scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal round(BigDecimal v, int scale) {
        // round(2.345, 2) is 2.35, and HALF_UP rounds -2.345 away from zero to -2.35.
        return v.setScale(scale, RoundingMode.HALF_UP);
    }
}
