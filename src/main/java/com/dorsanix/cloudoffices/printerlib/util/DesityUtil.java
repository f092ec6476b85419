/*
 * Static helpers for Android UI and arithmetic: toasts delegated to ToastUtils, a six-digit random
 * number, replacing '~' with '/', hiding and showing the soft keyboard through InputMethodManager,
 * float arithmetic routed through BigDecimal with results trimmed by DecimalFormat, and the pixel
 * width of text at an sp font size. Each method stands alone, and the methods share no state.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DesityUtil {

    private static final String tag = "DesityUtil";
    private static Toast mToast;

    public static void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public static void showToastGravity(String text) {
        ToastUtils.showShort(text);

    }

    public static void showToastLong(String text) {
        ToastUtils.showLong(text);
    }


    public static void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    /**
     * 生成六位随机数
     *
     * @return
     */
    public static int Random() {
        // Math.random() lies in [0, 1), so the factor lies in [1, 10) and the cast yields 100000
        // to 999999; for example 0.5 gives 5.5 * 100000 = 550000.
        return (int) ((Math.random() * 9 + 1) * 100000);
    }

    /**
     * 将 ~ 替换为 /
     *
     * @param text
     * @return
     */
    public static String json2String(String text) {
        // Copies every character, writing '/' in place of each '~', so "a~b~c" becomes "a/b/c"; a
        // null text throws NullPointerException at text.length().
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '~') {
                stringBuffer.append("/");
            } else {
                stringBuffer.append(ch);
            }
        }
        return stringBuffer.toString();
    }


    /**
     * 关闭键盘
     *
     * @param context
     */
    public static void closeKeyBoard(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException; peekDecorView
        // returns null before the window has a decor view, and then nothing is hidden.
        Activity activity = (Activity) context;
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭键盘
     *
     * @param context
     * @param editText
     */
    public static void closeKeyBoard(Context context, View editText) {
        // Hides the keyboard through the given view's window token when one is passed, otherwise
        // through the Activity's decor view as in the one-argument overload.
        if (editText != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            Activity activity = (Activity) context;
            View view = activity.getWindow().peekDecorView();
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     *
     * @param context
     */
    public static void openKeyBoard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的和
     */
    public static Float add(Float v1, Float v2) {
        // Both floats are widened to double and converted exactly, so the sum is computed without
        // rounding and rounded once by floatValue(); a null argument throws NullPointerException
        // on unboxing.
        BigDecimal b1 = new BigDecimal(Float.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Float.valueOf(v2));
        return b1.add(b2).floatValue();
    }


    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的差
     */

    public static Float sub(Float v1, Float v2) {
        BigDecimal b1 = new BigDecimal(Float.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Float.valueOf(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的积
     */
    public static Float mul(Float v1, Float v2) {
        BigDecimal b1 = new BigDecimal(Float.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Float.valueOf(v2));
        // The product is formatted with at most two decimals using DecimalFormat's default
        // half-even rounding and parsed back, e.g. 1.5 * 1.25 = 1.875 becomes "1.88" and then
        // 1.88f.
        DecimalFormat myformat = new DecimalFormat("0.##");
        String format = myformat.format(b1.multiply(b2).floatValue());
        return Float.parseFloat(format);
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1
     * @param v2
     * @return 两个参数的积
     */
    public static String mul(String v1, String v2) {
        // Float.valueOf throws NumberFormatException on text that is not a number; the formatted
        // text itself is returned, so "2" * "0.5" gives "1" with no trailing zeros.
        BigDecimal b1 = new BigDecimal(Float.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Float.valueOf(v2));
        DecimalFormat myformat = new DecimalFormat("0.##");
        String format = myformat.format(b1.multiply(b2).floatValue());
        return format;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static Float div(Float v1, Float v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected before any arithmetic; a zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Float.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Float.valueOf(v2));
        DecimalFormat myformat = new DecimalFormat("0.##");
        // This replaces the pattern's two-decimal limit with scale.
        myformat.setMaximumFractionDigits(scale);
        // The quotient is rounded half-up to scale digits and then formatted with at most scale
        // decimals, e.g. 1 / 3 with scale 4 gives 0.3333.
        String format = myformat.format(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue());
        return Float.parseFloat(format);
    }

    public static int getCharacterWidth(Context context, String text, float fontSize) {
        // Null or empty text measures as 0 without creating a Paint; otherwise the size is
        // converted from sp to pixels and the measured float width is truncated to int.
        if (text == null || "".equals(text)) {
            return 0;
        }
        int width = 0;
        Paint paint = new Paint();
        paint.setTextSize(ConvertUtils.sp2px(fontSize));
        width = (int) paint.measureText(text);
        return width;
    }

}
