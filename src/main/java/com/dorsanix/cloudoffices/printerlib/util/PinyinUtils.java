/*
 * Decides whether a character prints at double width, judged by its Unicode block.
 */
package com.dorsanix.cloudoffices.printerlib.util;

/**
 * 汉字判断：打印时占两个英文字符宽度的字符
 */
public class PinyinUtils {

    /** 汉字、中文标点或全角字符 */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // A char is one UTF-16 unit, so characters outside the basic plane are never matched. The
        // halfwidth and fullwidth block also includes halfwidth katakana, which is counted as
        // double width too.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** 文本非空且每个字符都是汉字宽度 */
    public static boolean isHanPrint(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        // Stops at the first char that does not match: "药A" gives false.
        for (int i = 0; i < str.length(); i++) {
            if (!isChinese(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
