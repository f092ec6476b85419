/*
 * String helpers for printing and search: null-tolerant empty and blank checks, parsing and
 * formatting of printed quantities, trimming of newlines and trailing zeros, escaping for regular
 * expressions and for SQL patterns with '/' as escape character, and red highlighting of a search
 * term. Many methods return a default on null or empty input, but isNumber, formatNum and the
 * escape methods expect a non-null argument.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * describe: 字符串
 */
public class StringUtil {

    public static final String EMPTY = "";
    //验证是否为数字的正则
    private static Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");

    public static String toString(Object s) {
        if (s == null) {
            return EMPTY;
        }
        return String.valueOf(s);
    }


    public static boolean isNumber(String str) {
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 格式化数量，用于打印，空和0打印时补1
     */
    public static String formatNum(String num) {
        // Empty input counts as "1". The value is parsed as a double and truncated toward zero, so
        // "2.7" gives "2" and "0.4" gives 0, which then becomes "1". Text that fails to parse
        // keeps the default 1.
        if (num.isEmpty()) {
            num = "1";
        }
        int res = 1;
        try {
            res = (int) Double.parseDouble(num);
            if (res == 0) {
                res = 1;
            }
        } catch (Exception e) {
        }
        return String.valueOf(res);
    }


    /**
     * 清除首尾换行符和开头的全角逗号
     */
    public static String cleanWrapAndComma(String text) throws Exception {
        if (text == null || text.length() == 0) {
            return "";
        }
        String config0 = text.trim();
        boolean isFirst = true;
        StringBuilder config = new StringBuilder();
        // Drops each '\n' that comes before the first other character; once a character is kept,
        // isFirst stays false and later newlines are kept.
        for (char current : config0.toCharArray()) {
            // 头部不能以换行符开始
            if (!isFirst || current != '\n') {
                isFirst = false;
                config.append(current);
            }
        }
        char[] chars = config.toString().toCharArray();
        // 清除尾部多余的换行符
        for (int i = chars.length - 1; (i >= 0); i--) {
            if (chars[i] == '\n') {
                config.replace(i - 1, i, "");
            } else {
                break;
            }
        }
        // 去掉开头的全角逗号
        if (config.length() > 0 && config.charAt(0) == '\uff0c') {
            config.delete(0, 1);
        }
        return config.toString();
    }


    public static boolean checkStringIsEnglish(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        }
        if (checkChar(str.charAt(0))) { // 英文
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts bytes in the platform default charset, so under UTF-8 only ASCII characters are one
     * byte. checkStringIsEnglish applies this to the first character only.
     */
    public static boolean checkChar(char num) {
        String checkString = "";
        checkString = checkString + String.valueOf(num);
        if (checkString.getBytes().length == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static String escapeExprSpecialWord(String key) {
        // The backslash comes first in the array; escaping it later would double the backslashes
        // added for the other characters. E.g. "a.b(1)" becomes "a\.b\(1\)".
        String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]",
                "?", "^", "{", "}", "|"};
        for (String key1 : fbsArr) {
            if (key.contains(key1)) {
                key = key.replace(key1, "\\" + key1);
            }
        }
        return key;
    }

    public static String escapeSQLSpecialWord(String key) {
        // '/' is doubled first so the '/' prefixes added below are not escaped again, while the
        // quote is doubled instead. E.g. "50%_a'b" becomes "50/%/_a''b".
        if (key.contains("/")) {
            key = key.replace("/", "//");
        }
        if (key.contains("'")) {
            key = key.replace("'", "''");
        }
        if (key.contains("[")) {
            key = key.replace("[", "/[");
        }
        if (key.contains("]")) {
            key = key.replace("]", "/]");
        }
        if (key.contains("%")) {
            key = key.replace("%", "/%");
        }
        if (key.contains("&")) {
            key = key.replace("&", "/&");
        }
        if (key.contains("_")) {
            key = key.replace("_", "/_");
        }
        if (key.contains("(")) {
            key = key.replace("(", "/(");
        }
        if (key.contains(")")) {
            key = key.replace(")", "/)");
        }
        return key;
    }

    public static SpannableString getStyleSpannable(String allBarCode, String allPinYin, String text) {
        SpannableString spanString = null;
        try {
            // When the term occurs in the displayed text itself, it is highlighted there
            // case-insensitively.
            if (allBarCode.contains(text)) {
                return getStyleSpannableNumber(allBarCode, text);
            }
            spanString = new SpannableString(allBarCode);
            String[] allPinYins = allPinYin.split(",");
            // Only the first comma-separated pinyin entry containing the term is used, and the
            // index found in it is applied to allBarCode. If that range falls outside allBarCode,
            // setSpan throws and the catch returns the text without colour.
            for (String pinYin : allPinYins) {
                if (pinYin.toUpperCase().contains(text.toUpperCase())) {
                    int colorIndex = pinYin.toUpperCase().indexOf(text.toUpperCase());
                    spanString.setSpan(new ForegroundColorSpan(Color.RED), colorIndex, colorIndex + text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        } catch (Exception e) {
            spanString = new SpannableString(allBarCode);
        }
        return spanString;
    }

    public static SpannableString getStyleSpannableNumber(String allBarCode, String text) {
        SpannableString spanString = null;
        try {
            spanString = new SpannableString(allBarCode);
            // Only the first case-insensitive occurrence is coloured red; with no match the text
            // is returned plain.
            if (allBarCode.toUpperCase().contains(text.toUpperCase())) {
                int colorIndex = allBarCode.toUpperCase().indexOf(text.toUpperCase());
                spanString.setSpan(new ForegroundColorSpan(Color.RED), colorIndex, colorIndex + text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            spanString = new SpannableString(allBarCode);
        }
        return spanString;
    }


    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(String cs) {
        return !StringUtil.isEmpty(cs);
    }

    public static int length(final String str) {
        return isEmpty(str) ? 0 : str.length();
    }

    public static String notEmptyStr(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String notEmptyStr(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String subZeroAndDot(String str) {
        if (str == null) {
            return "";
        }
        // Zeros are cut only when a '.' appears after the first character, so "100" stays intact.
        // "12.500" gives "12.5", and "3.0" gives "3" once the bare dot is removed.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉

        }
        return str;
    }

    /**
     * 去除字符串中的空格、回车、制表符
     */
    public static String replaceSpecialStr(String str) {
        String dest = "";
        if (str != null) {
            // \s already covers tab, CR and LF, and its zero-length matches replace nothing, so
            // every whitespace character is removed.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean endsWith(final CharSequence str, final CharSequence suffix) {
        return endsWith(str, suffix, false);
    }

    public static boolean endsWithIgnoreCase(final CharSequence str, final CharSequence suffix) {
        return endsWith(str, suffix, true);
    }

    private static boolean endsWith(final CharSequence str, final CharSequence suffix, final boolean ignoreCase) {
        if (str == null || suffix == null) {
            return str == null && suffix == null;
        }
        if (suffix.length() > str.length()) {
            return false;
        }
        // Compares the last suffix.length() characters. E.g. "report.PDF" with ".pdf" starts at
        // offset 6 and matches only when case is ignored.
        final int strOffset = str.length() - suffix.length();
        return CharSequenceUtils.regionMatches(str, ignoreCase, strOffset, suffix, 0, suffix.length());
    }

    public static String removeEnd(final String str, final String remove) {
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        if (str.endsWith(remove)) {
            return str.substring(0, str.length() - remove.length());
        }
        return str;
    }

    public static int chineseLength(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Characters that PinyinUtils.isChinese accepts count 2 and all others count 1, so
            // "ab中" measures 4.
            if (PinyinUtils.isChinese(str.charAt(i))) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

}
