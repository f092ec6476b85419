package com.dorsanix.cloudoffices.printerlib.util;

/**
 * CharSequence 的区域比较
 */
public class CharSequenceUtils {

    /**
     * 比较 cs 从 thisStart 起与 substring 从 start 起的 length 个字符
     */
    public static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart,
                                        CharSequence substring, int start, int length) {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        return cs.toString().regionMatches(ignoreCase, thisStart, substring.toString(), start, length);
    }
}
