/*
 * Checks a list of strings and reports whether any is null or empty.
 */
package com.dorsanix.cloudoffices.utils;

public class YZSUtils {

    /**
     * 判断一串字符串是否为空
     *
     * @param strings 字符串
     * @return 如果包含空字符串，返回true,如果不包含空字符串，返回false
     */
    public static boolean is_empty(String... strings) {
        // Returns true on the first null or empty string. With no arguments the loop never runs
        // and the result is false.
        for (String str : strings) {
            if (android.text.TextUtils.isEmpty(str)) {
                return true;
            }
        }

        return false;
    }

}
