/*
 * Null-safe string helpers: isEmpty treats null or whitespace-only text as empty, and isEqual
 * counts two nulls as equal but null and text as different.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine.util;

public class StringUtils {

    public static Boolean isEmpty(String string) {
        if(string == null) {
            return true;
        }
        return string.trim().length() == 0;
    }

    public static Boolean isEqual(String a, String b) {
        if(a == null) {
            return b == null ? true: false;
        }
        if(b == null) {
            return false;
        }
        return a.equals(b);
    }
}
