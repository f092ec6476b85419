/*
 * Converts amounts in hundredths to whole units and back by dividing or multiplying by 100 with
 * BigDecimal, then renders them through DecimalFormat patterns. It also adds, subtracts, truncates
 * and scales quantity strings. The methods keep no state; Fen2YuanShowMoney is the only one that
 * reads anything outside, a string resource through PrintApplication.context. Most methods catch
 * parse or arithmetic failures and return a fallback ("0", "1", the input, an empty string or
 * null) instead of throwing, so a fallback "0" looks the same as a genuine zero result.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MoneyUtil {

    /**
     * Divides by 100, rounds away from zero to 4 places and drops trailing zeros: "12345" →
     * 123.4500 → "123.45", and "1.23456" → 0.0123456 → "0.0124". Dividing by 100 always
     * terminates, so divide without a scale cannot throw. Empty or non-numeric input yields "0".
     */
    public static String Fen2Yuan(String amount) {
        String retValue = "0";
        try {
            DecimalFormat df = new DecimalFormat("0.####");
            retValue = String.valueOf(df.format(new BigDecimal(amount).divide(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_UP)));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Multiplies by 100 and rounds up to 2 places: "1.23456" → 123.456 → "123.46", and "1.2" →
     * "120". An empty amount counts as zero.
     */
    public static String Yuan2Fen(String amount) {
        String retValue = "0";
        try {
            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            DecimalFormat df = new DecimalFormat("0.##");
            retValue = String.valueOf(df.format(new BigDecimal(amount).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_UP)));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Same computation as Yuan2Fen, including the empty-to-zero rule.
     */
    public static String Yuan2Fen_mo0(String amount) {
        String retValue = "0";
        try {
            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            DecimalFormat df = new DecimalFormat("0.##");
            retValue = String.valueOf(df.format(new BigDecimal(amount).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_UP)));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Empty operands count as zero. The "0" pattern rounds the sum to a whole number with
     * DecimalFormat's default half-even mode, so "1.5" + "1" = 2.5 gives "2", while "2.5" + "1" =
     * 3.5 gives "4".
     */
    public static String FenADD(String amount1, String amount2) {
        String retValue = "0";
        try {
            amount1 = TextUtils.isEmpty(amount1) ? "0" : amount1;
            amount2 = TextUtils.isEmpty(amount2) ? "0" : amount2;
            DecimalFormat df = new DecimalFormat("0");
            retValue = String.valueOf(df.format(new BigDecimal(amount1).add(new BigDecimal(amount2))));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Same sum and rounding as FenADD, then parsed as an int. A sum beyond the int range fails the
     * parse and returns 0.
     */
    public static int FenADDReturnInt(String amount1, String amount2) {
        int retValue = 0;
        try {
            amount1 = TextUtils.isEmpty(amount1) ? "0" : amount1;
            amount2 = TextUtils.isEmpty(amount2) ? "0" : amount2;
            DecimalFormat df = new DecimalFormat("0");
            retValue = Integer.parseInt(df.format(new BigDecimal(amount1).add(new BigDecimal(amount2))));
        } catch (Exception e) {
            retValue = 0;
        }
        return retValue;
    }

    /**
     * Normalises numeric text through double, e.g. "2" → "2.0". Text that isn't a number gives
     * "1", not "0".
     */
    public static String Double2DoubleR1(String amount) {
        String retValue = "1";
        try {
            retValue = String.valueOf(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            retValue = "1";
        }
        return retValue;
    }

    /**
     * The int cast truncates toward zero: "3.9" → "3" and "-3.9" → "-3". Values past the int range
     * clamp to its limits.
     */
    public static String Double2Int(String amount) {
        String retValue = "0";
        try {
            retValue = String.valueOf((int) Double.parseDouble(amount));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Same truncation as Double2Int, but non-numeric text falls back to "1".
     */
    public static String Double2IntR1(String amount) {
        String retValue = "1";
        try {
            retValue = String.valueOf((int) Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            retValue = "1";
        }
        return retValue;
    }

    /**
     * On any failure the input string itself is returned unchanged, including null.
     */
    public static String Double2IntRY(String amount) {
        String retValue = amount;
        try {
            retValue = String.valueOf((int) Double.parseDouble(amount));
        } catch (Exception e) {

        }
        return retValue;
    }

    /**
     * Difference of two amounts, with empty operands as zero and the same half-even rounding to a
     * whole number as FenADD.
     */
    public static String FenSubtract(String amount1, String amount2) {
        String retValue = "0";
        try {
            amount1 = TextUtils.isEmpty(amount1) ? "0" : amount1;
            amount2 = TextUtils.isEmpty(amount2) ? "0" : amount2;
            DecimalFormat df = new DecimalFormat("0");
            retValue = String.valueOf(df.format(new BigDecimal(amount1).subtract(new BigDecimal(amount2))));
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Two-place variant of Fen2Yuan: "0.5" → 0.005 → rounded up to 0.01 → "0.01". Null or empty
     * input gives "0" without parsing.
     */
    public static String Fen2Yuan_(String amount) {
        String retValue = "0";
        try {
            if (amount != null && !TextUtils.isEmpty(amount)) {
                DecimalFormat df = new DecimalFormat("0.##");
                retValue = String.valueOf(df.format(new BigDecimal(amount).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_UP)));
            }
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Same result as Fen2Yuan; the explicit empty check only skips the parse.
     */
    public static String Fen2Yuan__(String amount) {
        String retValue = "0";
        try {
            if (amount != null && !TextUtils.isEmpty(amount)) {
                DecimalFormat df = new DecimalFormat("0.####");
                retValue = String.valueOf(df.format(new BigDecimal(amount).divide(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_UP)));
            }
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * Appends the yuan resource string only on success. Empty input or a failed parse returns the
     * literal fallback without touching the context.
     */
    public static String Fen2YuanShowMoney(String amount) {
        String retValue = "0元";
        try {
            if (amount == null || TextUtils.isEmpty(amount)) {
                return retValue;
            }
            DecimalFormat df = new DecimalFormat("0.####");
            retValue = String.valueOf(df.format(new BigDecimal(amount).divide(new BigDecimal("100")).setScale(4, BigDecimal.ROUND_UP)));
        } catch (Exception e) {
            return "0元";
        }
        return retValue + PrintApplication.context.getString(R.string.yuan);
    }
    public static String Fen2YuanFormat(String amount) {
        return Fen2YuanFormat(amount,"0.##");
    }

    /**
     * Prefixes ¥ to the result of Fen2YuanFormat. That call already catches its own failures, so
     * empty input gives "¥0".
     */
    public static String Fen2YuanSignFormat(String amount,String fomat) {
        String retValue = "0";
        try {
            retValue = Fen2YuanFormat(amount,fomat);
            return  "¥"+retValue;
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * No setScale here, so rounding is left to the pattern with DecimalFormat's half-even default.
     * With "0.##", "1" → "0.01" and "0.5" → 0.005 → "0". An invalid pattern is caught too and
     * yields "0".
     */
    public static String Fen2YuanFormat(String amount,String fomat) {
        String retValue = "0";
        try {
            if (amount != null && !TextUtils.isEmpty(amount)) {
                DecimalFormat df = new DecimalFormat(fomat);
                retValue = String.valueOf(df.format(new BigDecimal(amount).divide(new BigDecimal("100"))));
            }
        } catch (Exception e) {
            retValue = "0";
        }
        return retValue;
    }

    /**
     * 通用转最小
     */

    public static String common2min(String comon1, String common2) {
        String result = "0";
        try {
            // An empty comon1 becomes 1, and the next line keeps comon1 unless common2 is empty.
            // Example: ("2", "12") → "24" and ("", "12") → "12". An empty common2 fails to parse
            // and gives "0".
            comon1 = TextUtils.isEmpty(comon1) ? "1" : comon1;
            comon1 = TextUtils.isEmpty(common2) ? "0" : comon1;
            BigDecimal bigDecimal1 = new BigDecimal(comon1);
            BigDecimal bigDecimal2 = new BigDecimal(common2);
            result = bigDecimal1.multiply(bigDecimal2).toString();
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * 最小转通用
     */

    public static String min2common(String comon1, String common2) {
        String result = "0";
        try {
            // Same defaulting as common2min. The quotient keeps 4 places rounded away from zero,
            // so ("10", "3") → 3.3334. A zero divisor throws ArithmeticException, which is caught
            // as "0".
            comon1 = TextUtils.isEmpty(comon1) ? "1" : comon1;
            comon1 = TextUtils.isEmpty(common2) ? "0" : comon1;
            BigDecimal bigDecimal1 = new BigDecimal(comon1);
            BigDecimal bigDecimal2 = new BigDecimal(common2);
            DecimalFormat df = new DecimalFormat("0.####");
             result = df.format(bigDecimal1.divide(bigDecimal2, 4, RoundingMode.UP));
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * 除法并返回商和余数
     */

    public static ArrayList<String> min2common(String comon1, String common2,String fomat) {
        // Returns [quotient, remainder] as formatted strings, e.g. ("10", "3", "0") → ["3", "1"].
        // Any failure, including a zero divisor, returns null, so callers must check for it.
        ArrayList<String> list=null;
        try {
            comon1 = TextUtils.isEmpty(comon1) ? "1" : comon1;
            comon1 = TextUtils.isEmpty(common2) ? "0" : comon1;
            BigDecimal bigDecimal1 = new BigDecimal(comon1);
            BigDecimal bigDecimal2 = new BigDecimal(common2);
            DecimalFormat df = new DecimalFormat(fomat);
            BigDecimal []decimals=bigDecimal1.divideAndRemainder(bigDecimal2);
            String itemString1 = df.format(decimals[0]);
            String itemString2 = df.format(decimals[1]);
            list = new ArrayList<>();
            list.add(itemString1);
            list.add(itemString2);
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    public static String formatMoneyData(String amount, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DOWN truncates toward zero instead of rounding: ("1.239", "0.00") → "1.23". An
        // unparseable amount gives an empty string.
        df.setRoundingMode(RoundingMode.DOWN);
        try {
            return df.format(new BigDecimal(amount));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Pure text comparison: null, empty and the four listed spellings count as zero, while
     * "0.0000", "00" and "-0" do not.
     */
    public static boolean isZero(String amount) {
        boolean retValue = false;
        if (TextUtils.isEmpty(amount)) {
            retValue = true;
        } else if (amount.equals("0.0") || amount.equals("0.00") || amount.equals("0")|| amount.equals("0.000")) {
            retValue = true;
        }
        return retValue;
    }
}
