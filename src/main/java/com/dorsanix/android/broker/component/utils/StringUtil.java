/*
 * Static string helpers used across the app. They cover null-tolerant emptiness and blank checks,
 * and numeric parsing and formatting. They also escape characters for regular expressions and for
 * SQL LIKE patterns using '/' as the escape character. Other helpers cut line breaks, whitespace
 * and trailing zeros, and build SpannableStrings that color a search match red. Prefix and suffix
 * tests hand the character comparison to CharSequenceUtils.regionMatches after checking nulls and
 * lengths. The methods are stateless apart from two precompiled regex Patterns.
 */
package com.dorsanix.android.broker.component.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The empty String <code>""</code>.
     */
    public static final String EMPTY = "";
    /**
     * Matches an optional sign, digits, and an optional fraction: "-3.5" and "+7" match, but ".5",
     * "1." and "1e3" do not.
     */
    private  static Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
    public static String toString(Object obj) {
        if (obj == null) {
            return "";
        }
        return String.valueOf(obj);
    }


    public static boolean isNumber(String str){
        // str must be non-null or matcher throws.
        return pattern.matcher(str).matches();
    }

    /**
     * 数量获取整数，为0或无法解析时返回1
     *
     * @param num
     * @return
     */
    public static String formatNum(String num) {
        // num must be non-null. An empty value is treated as "1" before parsing.
        if (num.isEmpty()) {
            num = "1";
        }
        int numi = 1;
        try {
            // The cast truncates toward zero: "2.7" gives 2, while "0.4" gives 0, which the next
            // check turns into 1. Unparsable text such as "abc" also ends up as "1".
            numi = (int) Double.parseDouble(num);
            if (numi == 0) {
                numi = 1;
            }
        } catch (Exception e) {
            numi = 1;
        }
        return String.valueOf(numi);
    }




    /**
     * 给String type的字段去除开头的换行、末尾的换行及开头的全角逗号
     *
     * @param s
     * @return
     * @throws Exception
     */
    public static String cleanWrapAndComma(String s) throws Exception {
        if (s == null || s.length() == 0) {
            return "";
        }
        s = s.trim(); //去除两边空格
        StringBuilder stringBuilder = new StringBuilder();
        //去除开头换行
        boolean prevIsLinefeed = true;
        for (char c : s.toCharArray()) {
            if (prevIsLinefeed && c == '\n') {
                continue;
            }
            prevIsLinefeed = false;
            stringBuilder.append(c);
        }
        //去除末尾换行
        char[] chars = stringBuilder.toString().toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            if (chars[i] != '\n') {
                break;
            }
            stringBuilder.replace(i - 1, i, "");
        }
        //去除第一个 ，
        if (stringBuilder.length() != 0 && stringBuilder.charAt(0) == '，') {
            stringBuilder.delete(0, 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 判断字符串的首字符是不是英文、数字等的单字符
     *
     * @param str
     * @return
     */
    public static boolean checkStringIsEnglish(String str) {
        if (str == null || str.length() <= 0) {
            // Null or empty input counts as English, so callers treat it like a single-byte first
            // character.
            return true;
        }
        char firstChar = str.charAt(0);
        return checkChar(firstChar);
    }

    public static boolean checkChar(char c) {
        String cNew = "" + c;
        // Encodes with the platform default charset (UTF-8 on Android). 'a' gives one byte and so
        // returns true; a CJK character gives three bytes and returns false.
        byte[] bytes = cNew.getBytes();
        return bytes.length == 1;
    }

    /**
     * 转义特殊字符
     *
     * @param origin
     * @return
     */
    public static String escapeExprSpecialWord(String origin) {
        // The backslash is escaped first so the backslashes added for later characters are not
        // escaped a second time; e.g. "a.b" becomes "a\.b".
        String[] specialWords = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        for (String key : specialWords) {
            if (origin.contains(key)) {
                origin = origin.replace(key, "\\".concat(key));
            }
        }
        return origin;
    }


    /**
     * 转义SQL特殊字符
     *
     * @param origin
     * @return
     */
    public static String escapeSQLSpecialWord(String origin) {
        if (origin.contains("/")) {
            // '/' is doubled before anything else, because it is the escape character added below
            // and the later '/' prefixes must stay single. For example, "a_b" becomes "a/_b",
            // which a LIKE clause with ESCAPE '/' would need.
            origin = origin.replace("/", "//");
        }
        if (origin.contains("\'")) {
            // Single quotes are doubled in SQL style rather than prefixed with '/'.
            origin = origin.replace("\'", "\'\'");
        }
        if (origin.contains("[")) {
            origin = origin.replace("[", "/[");
        }
        if (origin.contains("]")) {
            origin = origin.replace("]", "/]");
        }
        if (origin.contains("%")) {
            origin = origin.replace("%", "/%");
        }
        if (origin.contains("&")) {
            origin = origin.replace("&", "/&");
        }
        if (origin.contains("_")) {
            origin = origin.replace("_", "/_");
        }
        if (origin.contains("(")) {
            origin = origin.replace("(", "/(");
        }
        if (origin.contains(")")) {
            origin = origin.replace(")", "/)");
        }
        return origin;
    }

    /**
     * 给包含关键字的内容过滤出来
     * 另一种式封装SpannableStringBuilder
     *
     * @return
     */
    public static SpannableString getStyleSpannable(String strName, String allStr, String queryStr) {
        SpannableString spannableString;
        try {
            // This check is case-sensitive; if it succeeds, the case-insensitive single-string
            // highlighter takes over.
            if (strName.contains(queryStr)) {
                return getStyleSpannableNumber(strName, queryStr);
            }
            spannableString = new SpannableString(strName);
            for (String s : allStr.split(",")) {
                if (s.toUpperCase().contains(queryStr.toUpperCase())) {
                    // n is the match position inside the comma-separated part, but the span is set
                    // on strName. If n lies outside strName, setSpan throws and the catch returns
                    // strName without styling.
                    int n = s.toUpperCase().indexOf(queryStr.toUpperCase());
                    spannableString.
                            setSpan(new ForegroundColorSpan(Color.RED)
                                    , n, n + queryStr.length()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, including a null argument, returns the plain text, so callers always
            // get a displayable string.
            spannableString = new SpannableString(strName);
        }
        return spannableString;
    }

    /**
     * 给包含关键字的内容过滤出来
     * 另一种式封装SpannableStringBuilder
     *
     * @return
     */
    public static SpannableString getStyleSpannableNumber(String strName, String queryStr) {
        SpannableString spannableString;
        try {
            spannableString = new SpannableString(strName);
            // The search is case-insensitive but only colors the first match, e.g. strName
            // "AbcAbc" with query "bc" colors positions 1 to 3.
            if (strName.toUpperCase().contains(queryStr.toUpperCase())) {
                int n = strName.toUpperCase().indexOf(queryStr.toUpperCase());
                spannableString.
                        setSpan(new ForegroundColorSpan(Color.RED)
                                , n, n + queryStr.length()
                                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            spannableString = new SpannableString(strName);
        }
        return spannableString;
    }


    /**
     * 判断字符串是否为空
     *
     * @param cs cs
     * @return boolean
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    /**
     * 判断字符串非空
     *
     * @param str example:String."test",考虑所有空formatter的情况
     * @return boolean
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }


    /**
     * 判断字符串长度
     *
     * @param str example:String."test",考虑所有空formatter的情况
     * @return length(int)
     */
    public static int length(String str) {
        if (isEmpty(str)) {
            return 0;
        } else {
            return str.length();
        }
    }


    /**
     * 判断字符串是否为空，并返回空字符串
     *
     * @param str example:String."test",考虑所有空formatter的情况
     * @return str
     */
    public static String notEmptyStr(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String notEmptyStr(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        // A dot at position 0 or no dot leaves the string unchanged, so integers like "100" keep
        // their zeros. "12.500" becomes "12.5" and "3.0" becomes "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * The \s* alternative already matches every whitespace run, so replaceSpecialStr removes all
     * whitespace, e.g. "a b\tc\n" gives "abc".
     */
    private static Pattern p = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 去除空白
     *
     * @param
     * @return
     */
    public static String replaceSpecialStr(String str) {
        String dest = "";
        if (str != null) {
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null, empty and all-whitespace input all count as blank; the first non-whitespace
        // character returns false.
        if (cs != null && (strLen = cs.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean startsWith(final CharSequence str, final CharSequence prefix) {
        return startsWith(str, prefix, false);
    }

    private static boolean startsWith(final CharSequence str, final CharSequence prefix, final boolean ignoreCase) {
        if (str == null || prefix == null) {
            // Two nulls count as a match, while one null and one non-null do not.
            return str == null && prefix == null;
        }
        if (prefix.length() > str.length()) {
            return false;
        }
        return CharSequenceUtils.regionMatches(str, ignoreCase, 0, prefix, 0, prefix.length());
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
        // The suffix is compared at the tail of str, e.g. "report.pdf" (length 10) and ".pdf"
        // (length 4) give an offset of 6.
        final int strOffset = str.length() - suffix.length();
        return CharSequenceUtils.regionMatches(str, ignoreCase, strOffset, suffix, 0, suffix.length());
    }

    public static String removeEnd(final String str, final String remove) {
        // Null or empty input is returned as is, so a null str stays null.
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        if (str.endsWith(remove)) {
            return str.substring(0, str.length() - remove.length());
        }
        return str;
    }
}
