package com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc;

import java.math.BigDecimal;
import java.math.RoundingMode;


/**
 * 单价计算
 */

public class PriceCalcUtils {
    /**
     * multiply rounds to roundingScale. Both scales are public so callers can pass them as saclCnt
     * to divide.
     */
    public static final int roundingScale = 4;//价格 保留四位
    public static final int roundingScaleYuan = 6;//价格 保留六位
    private static RoundingMode roundingMode = RoundingMode.HALF_UP;//默认四舍五入








    /**
     * 大数负数判断（空即负数）
     *
     * @param fBigDecimal
     * @return
     */
    public static boolean isNullOrLessZero(BigDecimal fBigDecimal) {
        return fBigDecimal == null || fBigDecimal.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * 负数或0判断（空即负数）
     *
     * @param fBigDecimal
     * @return
     */
    public static boolean isNullOrLessOrEqualZero(BigDecimal fBigDecimal) {
        return fBigDecimal == null || fBigDecimal.compareTo(BigDecimal.ZERO) <= 0;
    }


    /**
     * 做加法运算
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal plus(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return AmountCalcUtils.wipeLastZero2BigDecimal(a.add(b));
        }
        return null;
    }

    /**
     * 做减法运算
     *
     * @param a 被减数
     * @param b 减数
     * @return
     */
    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return AmountCalcUtils.wipeLastZero2BigDecimal(a.subtract(b));
        }
        return null;
    }


    /**
     * 做乘法运算并清除末尾无用0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            // 4 decimals, then stripped: 2.5 × 1.11111 = 2.777775, returned as 2.7778.
            return AmountCalcUtils.wipeLastZero2BigDecimal(a.multiply(b).setScale(roundingScale, roundingMode));
        }
        return null;
    }

    /**
     * 做除法运算并清除末尾无用0
     *
     * @param a       被除数
     * @param b       除数
     * @param saclCnt 保留几位小数
     * @return
     */
    public static BigDecimal divide(BigDecimal a, BigDecimal b, int saclCnt) {
        if (a != null && b != null) {
            // Rounds HALF_UP to saclCnt decimals before stripping: 10 / 3 with saclCnt 4 gives
            // 3.3333. A zero divisor throws ArithmeticException.
            return AmountCalcUtils.wipeLastZero2BigDecimal(a.divide(b, saclCnt, roundingMode));
        }
        return null;
    }

    /**
     * 做除法运算并清除末尾无用0
     *
     * @param a
     * @param b
     * @param saclCnt 保留几位小数
     * @return
     */
    public static BigDecimal divide(String a, String b, int saclCnt) {
        // Only null returns null. Empty or non-numeric text throws NumberFormatException.
        if (a != null && b != null) {
            return AmountCalcUtils.wipeLastZero2BigDecimal(fromString(a).divide(fromString(b), saclCnt, roundingMode));
        }
        return null;
    }

    /**
     * 做多目加法运算并清除末尾0
     *
     * @param args
     * @return
     */
    public static BigDecimal plus(BigDecimal... args) {
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal arg : args) {
            if (arg == null) {
                return null;
            }
            result = plus(result, arg);
        }
        return AmountCalcUtils.wipeLastZero2BigDecimal(result);
    }

    /**
     * 做多目减法运算并清除末尾0
     *
     * @param first
     * @param rest
     * @return
     */
    public static BigDecimal subtract(BigDecimal first, BigDecimal... rest) {
        // A null in rest returns null. A null first ends as ZERO, because the final wipe treats
        // null as 0.
        BigDecimal result = first;
        for (BigDecimal arg : rest) {
            if (arg == null) {
                return null;
            }
            result = subtract(result, arg);
        }
        return AmountCalcUtils.wipeLastZero2BigDecimal(result);
    }


    /**
     * double转BigDecimal
     *
     * @param a
     * @return
     */
    public static BigDecimal fromDouble(Double a) {
        if (a == null) {
            return null;
        }
        return new BigDecimal(String.format("%s", a));
    }

    /**
     * BigDecimal转double
     *
     * @param a
     * @return
     */
    public static Double toDouble(BigDecimal a) {
        if (a == null) {
            return null;
        }
        return Double.parseDouble(a.toString());
    }

    public static BigDecimal fromFloat(Float a) {
        if (a == null) {
            return null;
        }
        return new BigDecimal(String.format("%s", a));
    }

    public static Float toFloat(BigDecimal a) {
        if (a == null) {
            return null;
        }
        return Float.parseFloat(String.format("%s", a));
    }

    /**
     * String转BigDecimal
     *
     * @param a
     * @return
     */
    public static BigDecimal fromString(String a) {
        if (a == null) {
            return null;
        }
        return new BigDecimal(String.format("%s", a));
    }

    /**
     * BigDecimal转String 不清除末尾0
     *
     * @param a
     * @return
     */
    public static String toString(BigDecimal a) {
        if (a == null) {
            return null;
        }
        // May give exponent form, e.g. 1E+3 for values stripped by the methods above.
        return a.toString();
    }

}
