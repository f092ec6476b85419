package com.dorsanix.android.broker.component.utils;

/**
 * Region comparison of char sequences for StringUtil.
 */
class CharSequenceUtils {

    /**
     * Whether length chars of cs from thisStart equal those of substring from start.
     */
    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart, CharSequence substring, int start, int length) {
        return cs.toString().regionMatches(ignoreCase, thisStart, substring.toString(), start, length);
    }
}
