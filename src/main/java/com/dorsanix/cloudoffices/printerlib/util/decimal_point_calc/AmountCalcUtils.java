/*
 * Decimal arithmetic on BigDecimal values and numeric strings in which most results pass through
 * wipeLastZero2BigDecimal, which returns BigDecimal.ZERO for any zero and strips trailing zeros
 * from other values, so 1.500 comes back as 1.5. Multiplication and division round to
 * roundingScale places with roundingMode before stripping, while addition and subtraction are
 * exact, and the KeepScale variants skip the stripping. Null handling differs by method:
 * arithmetic returns null on a null operand, the String forms return null on empty input, and
 * compare substitutes zero. MoneyCalcUtils and PriceCalcUtils call compare and
 * wipeLastZero2BigDecimal from here.
 */
package com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;


/**
 * BigDecimal 数量运算工具类（加减乘除、比较大小、类型转换），运算结果清除末尾多余0
 */

public class AmountCalcUtils {

    /**
     * Shared by multiply, divide and negative: 6 places with HALF_UP, so 0.1234565 becomes
     * 0.123457.
     */
    private static int roundingScale = 6;//进位精度
    private static RoundingMode roundingMode = RoundingMode.HALF_UP;//默认四舍五入









    /**
     * 是否为0
     * @param fBigDecimal
     * @return
     */
    public static boolean isZero(BigDecimal fBigDecimal) {
        return BigDecimal.ZERO.compareTo(fBigDecimal) == 0;
    }

    /**
     * 大数负数判断（空即负数）
     * @param fBigDecimal
     * @return
     */
    public static boolean isNullOrLessZero(BigDecimal fBigDecimal) {
        // Null counts as negative, so one check rejects both a missing and a negative value.
        return fBigDecimal == null || fBigDecimal.compareTo(BigDecimal.ZERO) < 0;
    }

    /**
     * 负数或0判断（空即负数）
     * @param fBigDecimal
     * @return
     */
    public static boolean isNullOrLessOrEqualZero(BigDecimal fBigDecimal) {
        return fBigDecimal == null || fBigDecimal.compareTo(BigDecimal.ZERO) <= 0;
    }





    /**
     * 取反
     *
     * @param a
     * @return
     */
    public static BigDecimal negative(BigDecimal a) {
        // Goes through multiply, so the result is also rounded to 6 places: 1.23456789 becomes
        // -1.234568.
        BigDecimal minusOne = new BigDecimal("-1");
        return multiply(a, minusOne);
    }




    /**
     * 做加法运算并清除末尾多余0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal plus(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return wipeLastZero2BigDecimal(a.add(b));
        }
        return null;
    }

    /**
     * 做加法运算不清除末尾多余0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal plusKeepScale(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return a.add(b);
        }
        return null;
    }

    /**
     * 做加法运算并清除末尾多余0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal plus(String a, String b) {
        BigDecimal bigDecimal = null;
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            // Either string empty gives null; a non-numeric string throws NumberFormatException
            // from the BigDecimal constructor inside fromString.
            bigDecimal = wipeLastZero2BigDecimal(fromString(a).add(fromString(b)));
        }
        return bigDecimal;
    }

    /**
     * 做减法运算并清除末尾多余0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return wipeLastZero2BigDecimal(a.subtract(b));
        }
        return null;
    }

    /**
     * 做减法运算不清除末尾多余0
     *
     * @param a  被减数
     * @param b  减数
     * @return
     */
    public static BigDecimal subtractKeepScale(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return a.subtract(b);
        }
        return null;
    }

    /**
     * 做减法运算并清除末尾多余0
     *
     * @param a  被减数
     * @param b  减数
     * @return
     */
    public static BigDecimal subtract(String a, String b) {
        BigDecimal bigDecimal = null;
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            bigDecimal = wipeLastZero2BigDecimal(fromString(a).subtract(fromString(b)));
        }
        return bigDecimal;
    }

    /**
     * 做乘法运算并清除末尾多余0
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            // Rounds before stripping: 0.25 × 0.0000025 = 0.000000625, which rounds up to
            // 0.000001.
            return wipeLastZero2BigDecimal(a.multiply(b).setScale(roundingScale, roundingMode));
        }
        return null;
    }

    /**
     * 做除法运算并清除末尾多余0
     *
     * @param a 被除数
     * @param b 除数
     * @return
     */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            // The quotient's scale is fixed at 6, so a non-terminating 1 / 3 gives 0.333333
            // instead of throwing; a zero divisor still throws ArithmeticException.
            return wipeLastZero2BigDecimal(a.divide(b, roundingScale, roundingMode));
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
        // With no arguments the sum is ZERO; any null argument makes the whole result null, even
        // after earlier ones were added.
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal arg : args) {
            if (arg == null) {
                return null;
            }
            result = plus(result, arg);
        }
        return wipeLastZero2BigDecimal(result);
    }

    /**
     * 做多目减法运算并清除末尾0
     *
     * @param first
     * @param rest
     * @return
     */
    public static BigDecimal subtract(BigDecimal first, BigDecimal... rest) {
        // When first is null, subtract(null, arg) keeps result null and the final
        // wipeLastZero2BigDecimal turns that null into ZERO, because compare treats null as zero;
        // a null in rest returns null before that.
        BigDecimal result = first;
        for (BigDecimal arg : rest) {
            if (arg == null) {
                return null;
            }
            result = subtract(result, arg);
        }
        return wipeLastZero2BigDecimal(result);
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
        // Formatting a Double with %s gives its decimal string, so 0.1 becomes exactly 0.1 rather
        // than the binary expansion new BigDecimal(0.1) would hold; NaN and infinities throw
        // NumberFormatException.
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
        // toString may use exponent notation such as 1E+3 for a stripped value, which parseDouble
        // also accepts.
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
     * String转BigDecimal并清除末尾多余0
     *
     * @param a
     * @return
     */
    public static BigDecimal fromString(String a) {
        if (a == null) {
            return null;
        }
        // Trailing zeros are stripped at parse time, so "12.500" yields 12.5 and "0.00" yields
        // ZERO; an empty string throws NumberFormatException, unlike the null case.
        return wipeLastZero2BigDecimal(new BigDecimal(String.format("%s", a)));
    }

    /**
     * BigDecimal转String（不使用科学计数法）
     *
     * @param a
     * @return
     */
    public static String toString(BigDecimal a) {
        if (a == null) {
            return null;
        }
        // toPlainString avoids exponent notation, so a stripped 1E+3 prints as "1000".
        return a.toPlainString();
    }

    /**
     * 大数比较大小（空按0处理）
     *
     * @param stringNumber1
     * @param stringNumber2
     * @return
     */
    public static int compare(BigDecimal stringNumber1, BigDecimal stringNumber2) {
        if (stringNumber1 == null) {
            stringNumber1 = new BigDecimal(0);
        }
        if (stringNumber2 == null) {
            stringNumber2 = new BigDecimal(0);
        }
        return stringNumber1.compareTo(stringNumber2);
    }

    /**
     * 大数比较大小（任一为空时返回0）
     *
     * @param stringNumber1
     * @param stringNumber2
     * @return
     */
    public static int compare(String stringNumber1, String stringNumber2) {
        // An empty side makes the pair compare as equal rather than being read as zero.
        if (TextUtils.isEmpty(stringNumber1) || TextUtils.isEmpty(stringNumber2)) {
            return 0;
        }
        return fromString(stringNumber1).compareTo(fromString(stringNumber2));
    }

    /**
     * 比较数字是否大于0
     *
     * @param stringNumber
     * @return
     */
    public static boolean compareThanZero(String stringNumber) {
        if (TextUtils.isEmpty(stringNumber)) {
            return false;
        }
        // Empty input counts as not positive; "-0.5" and "0" also give false.
        return fromString(stringNumber).compareTo(fromString("0")) > 0;
    }

    /**
     * 清除多余0
     *
     * @param fBigDecimal
     * @return
     */
    public static String wipeLastZero(BigDecimal fBigDecimal) {
        // compare maps null to zero, so a null argument returns "0" instead of failing;
        // toPlainString keeps 1200.00 as "1200" rather than "1.2E+3".
        if (compare(fBigDecimal, BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO.toString();
        }
        return fBigDecimal.stripTrailingZeros().toPlainString();
    }

    public static BigDecimal wipeLastZero2BigDecimal(BigDecimal fBigDecimal) {
        // Any zero value comes back as the ZERO constant instead of going through
        // stripTrailingZeros; a null argument also comes back as ZERO.
        if (compare(fBigDecimal, BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return fBigDecimal.stripTrailingZeros();
    }

    public static String wipeLastZeroString(String fBigDecimal) {
        // Null or empty input reads as "0"; "1.2300" returns "1.23".
        if(fBigDecimal == null || TextUtils.isEmpty(fBigDecimal)){
            return "0";
        }
        BigDecimal bigDecimal = new BigDecimal(String.format("%s", fBigDecimal));
        if (compare(bigDecimal, BigDecimal.ZERO) == 0) {
            return "0";
        }
        return bigDecimal.stripTrailingZeros().toPlainString();
    }
}
