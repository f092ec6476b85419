/*
 * Parses strings into long, double, int and BigDecimal, and formats double and Long back to text.
 * Parse failures are swallowed and return zero or a caller-given default. Zero values format as an
 * empty string, so an empty field parses back to 0.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字类型转换工具类
 * 它可以将String转换为Long,Double,Integer等类型，也可以将String转换为BigDecimal类型
 * 它还可以将double转换为String，或者将long转换为String
 * */
public class NumberTypeParseUtil {

    /**
     * 判断是否是数字
     * @param s
     * @return
     */
    public static boolean isNumber(String s) {
        if(s == null) {
            return false;
        }
        // Accepts only unsigned digits with an optional fraction, so "12" and "1.5" pass while
        // "-1", ".5", "1.", "1e3" and "" fail.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        Matcher match = pattern.matcher(s);
        return match.matches();
    }

    /**将String转换为long类型
     * @param value
     * @return long
     * */
    public static long parseLong(String value) {
        try {
            // Null or malformed text throws NumberFormatException here, which is logged and mapped
            // to 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0l;
        }
    }
    /**将String转换为double类型
     * @param value
     * @return double
     * */
    public static double parseDouble(String value){
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0d;
        }
    }

    /**将double类型转换为String类型
     * @param value
     * @return String
     * */
    public static String parseString(double value){
        String tmpValue;
        // Both 0.0 and -0.0 compare equal to 0d, so either formats as an empty string.
        if(value==0d){
            tmpValue="";
        }else{
            tmpValue=Double.toString(value);
        }
        return tmpValue;
    }

    /**将Long类型转换为String类型
     * @param value
     * @return String
     * */
    public static String parseString(Long value){
        String tmpValue;
        if(value==0){
            tmpValue="";
        }else{
            tmpValue=String.valueOf(value);
        }
        return tmpValue;
    }
    public static BigDecimal parseBigDecimal(String s) {
        // Empty text, and any text BigDecimal rejects, both return BigDecimal.ZERO.
        if(TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }

        BigDecimal result = BigDecimal.ZERO;
        try {
            result = new BigDecimal(s);
        } catch (Exception e) { }
        return result;
    }

    public static int parseInt(String s) {
        if(TextUtils.isEmpty(s)) {
            return 0;
        }

        double result = 0;
        try {
            // Parsing as a double lets "3.9" truncate to 3 instead of failing; unparseable text
            // stays 0.
            result = Double.parseDouble(s);
        } catch (Exception e) { }
        return (int)result;
    }

    public static int parseInt(String s, int defaultValue) {
        if(TextUtils.isEmpty(s)) {
            return defaultValue;
        }

        double result = defaultValue;
        try {
            // Bad text leaves result at defaultValue. Valid text is truncated toward zero, so
            // parseInt("7.8", -1) gives 7.
            result = Double.parseDouble(s);
        } catch (Exception e) { }
        return (int)result;
    }
}
