/*
 * Money arithmetic on BigDecimal values and numeric strings at three fixed scales, 2, 4
 * (roundingScale) and 6 places, all rounded HALF_UP. The BigDecimal methods return null on a null
 * operand and keep whatever scale they produce, while the String methods return "0" on empty or
 * zero input and strip trailing zeros into plain strings. Fen2Yuan and Yuan2Fen divide or multiply
 * by 100 through div and multiplyFen. Zero and sign tests on strings go through
 * AmountCalcUtils.compare.
 */
package com.dorsanix.cloudoffices.printerlib.util.decimal_point_calc;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;


/**
 * 金额计算   保留两位小数 保留六位小数 保留四位小数
 */

public class MoneyCalcUtils {
    public static final int roundingScaleTwo = 2;  //金额 保留两位
    /**
     * Used by multiply, multiplyFen and divide.
     */
    private static int roundingScale = 4;//金额 保留四位
    /**
     * Used by sub, multiplyYuan and div.
     */
    public static final int roundingScaleSix = 6;  //价格 保留六位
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
            // No rounding and no stripping: 1.50 + 2.250 = 3.750 keeps scale 3.
            return a.add(b);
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
            return a.subtract(b);
        }
        return null;
    }

    /**
     * 做减法运算 六位小数
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String sub(String bigDecimal1, String bigDecimal2) {
        // Empty inputs count as zero here, where the other String methods return "0" outright.
        if (TextUtils.isEmpty(bigDecimal1)) {
            bigDecimal1 = "0";
        }
        if (TextUtils.isEmpty(bigDecimal2)) {
            bigDecimal2 = "0";
        }
        BigDecimal obj1 = new BigDecimal(bigDecimal1);
        BigDecimal obj2 = new BigDecimal(bigDecimal2);
        // Rounded to 6 places: "1.0000005" − "0" gives 1.000001; a result that rounds to zero
        // returns "0" directly instead of going through stripTrailingZeros.
        BigDecimal minus = obj1.subtract(obj2).setScale(roundingScaleSix, roundingMode);
        if (AmountCalcUtils.compare(minus, BigDecimal.ZERO) == 0) {
            return "0";
        } else {
            return minus.stripTrailingZeros().toPlainString();
        }
    }

    /**
     * 做乘法运算(四位小数)
     *
     * @param a
     * @param b
     * @return
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            // The result keeps scale 4 with its trailing zeros: 1.5 × 2 = 3.0000.
            return a.multiply(b).setScale(roundingScale, roundingMode);
        }
        return null;
    }

    /**
     * 做乘法运算 四位小数
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String multiplyFen(String bigDecimal1, String bigDecimal2) {
        // Only zero or empty operands short-circuit to "0"; negatives are multiplied, so "-2" ×
        // "1.5" gives "-3", and 0.12345 × 1 rounds to "0.1235".
        if (TextUtils.isEmpty(bigDecimal1) || TextUtils.isEmpty(bigDecimal2) || AmountCalcUtils.compare(bigDecimal1, "0") == 0 || AmountCalcUtils.compare(bigDecimal2, "0") == 0) {
            return "0";
        } else {
            return new BigDecimal(bigDecimal1).multiply(new BigDecimal(bigDecimal2)).setScale(roundingScale, roundingMode).stripTrailingZeros().toPlainString();
        }
    }

    /**
     * 做乘法运算，非零结果小于1时返回1
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String multiplyFenReset(String bigDecimal1, String bigDecimal2) {
        // Zero, negative or empty operands give "0".
        if (TextUtils.isEmpty(bigDecimal1) || TextUtils.isEmpty(bigDecimal2) || AmountCalcUtils.compare(bigDecimal1, "0") <= 0 || AmountCalcUtils.compare(bigDecimal2, "0") <= 0) {
            return "0";
        } else {
            // The product is not rounded: 2 × 1.25 returns "2.5", while 0.5 × 1.5 = 0.75 is below
            // 1 and returns "1".
            BigDecimal minus = new BigDecimal(bigDecimal1).multiply(new BigDecimal(bigDecimal2));
            if (AmountCalcUtils.isZero(minus)) {
                //结果为零
                return minus.stripTrailingZeros().toPlainString();
            } else if (AmountCalcUtils.compare(minus, fromString("1")) >= 0) {
                //结果≥1
                return minus.stripTrailingZeros().toPlainString();
            }
            return "1";

        }
    }

    /**
     * 做乘法运算 六位小数
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String multiplyYuan(String bigDecimal1, String bigDecimal2) {
        // Zero or negative operands give "0"; 1.2345675 × 1 rounds at 6 places to "1.234568".
        if (TextUtils.isEmpty(bigDecimal1) || TextUtils.isEmpty(bigDecimal2) || AmountCalcUtils.compare(bigDecimal1, "0") <= 0 || AmountCalcUtils.compare(bigDecimal2, "0") <= 0) {
            return "0";
        } else {
            return new BigDecimal(bigDecimal1).multiply(new BigDecimal(bigDecimal2)).setScale(roundingScaleSix, roundingMode).stripTrailingZeros().toPlainString();
        }
    }

    /**
     * 做乘法运算 2位小数
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String multiplyTwo(String bigDecimal1, String bigDecimal2) {
        if (TextUtils.isEmpty(bigDecimal1) || TextUtils.isEmpty(bigDecimal2) || AmountCalcUtils.compare(bigDecimal1, "0") <= 0 || AmountCalcUtils.compare(bigDecimal2, "0") <= 0) {
            return "0";
        } else {
            // "1.005" × "1" rounds to "1.01"; "2.50" × "2" gives 5.00, printed as "5" after
            // stripping.
            return new BigDecimal(bigDecimal1).multiply(new BigDecimal(bigDecimal2)).setScale(roundingScaleTwo, roundingMode).stripTrailingZeros().toPlainString();
        }
    }

    /**
     * 分转元
     *
     * @param one
     * @return
     */
    public static String Fen2Yuan(String one) {
        if (TextUtils.isEmpty(one)) {
            return "0";
        } else {
            // "1234" becomes "12.34"; any zero value returns "0" through div's zero check, and a
            // negative amount is divided normally.
            return div(one, "100");
        }
    }

    /**
     * 元转分
     *
     * @param one
     * @return
     */
    public static String Yuan2Fen(String one) {
        // Zero or negative yuan gives "0"; because multiplyFen rounds to 4 places, "12.34567"
        // gives "1234.567" rather than a whole number of fen.
        if (TextUtils.isEmpty(one) || AmountCalcUtils.compare(one, "0") <= 0) {
            return "0";
        } else {
            return multiplyFen(one, "100");
        }
    }


    /**
     * 做除法运算 6位小数
     *
     * @param bigDecimal1
     * @param bigDecimal2
     * @return
     */
    public static String div(String bigDecimal1, String bigDecimal2) {
        // A zero divisor returns "0" instead of throwing, and a zero dividend short-circuits the
        // same way; 1 / 3 gives "0.333333".
        if (TextUtils.isEmpty(bigDecimal1) || TextUtils.isEmpty(bigDecimal2) || AmountCalcUtils.compare(bigDecimal1, "0") == 0 || AmountCalcUtils.compare(bigDecimal2, "0") == 0) {
            return "0";
        } else {
            return new BigDecimal(bigDecimal1).divide(new BigDecimal(bigDecimal2), roundingScaleSix, roundingMode).stripTrailingZeros().toPlainString();
        }
    }


    /**
     * 做除法运算
     *
     * @param a 被除数
     * @param b 除数
     * @return
     */
    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            // Unlike div, a zero divisor throws ArithmeticException; the quotient keeps scale 4,
            // so 10 / 4 gives 2.5000.
            return a.divide(b, roundingScale, roundingMode);
        }
        return null;
    }

    /**
     * 做多目加法运算
     *
     * @param args
     * @return
     */
    public static BigDecimal plus(BigDecimal... args) {
        // No rounding or stripping between steps; any null argument makes the whole result null,
        // and no arguments give ZERO.
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal arg : args) {
            if (arg == null) {
                return null;
            }
            result = plus(result, arg);
        }
        return result;
    }

    /**
     * 做多目减法运算
     *
     * @param first
     * @param rest
     * @return
     */
    public static BigDecimal subtract(BigDecimal first, BigDecimal... rest) {
        // With an empty rest, first is returned as is, even when null; a null first with a
        // non-null rest ends as null.
        BigDecimal result = first;
        for (BigDecimal arg : rest) {
            if (arg == null) {
                return null;
            }
            result = subtract(result, arg);
        }
        return result;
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
        // %s formatting uses the Double's decimal string, so 0.1 stays exactly 0.1.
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
        // No stripping here, unlike AmountCalcUtils.fromString: "12.500" keeps scale 3.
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
        // toString switches to exponent notation for negative scales and very small values, where
        // AmountCalcUtils.toString prints plain digits.
        return a.toString();
    }

}
