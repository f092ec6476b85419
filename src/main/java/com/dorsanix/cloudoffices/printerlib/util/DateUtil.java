/*
 * Formats times as text for receipts. The String variants first parse the text, trying a
 * millisecond count and then four patterns in turn, and hand back the input text when nothing
 * parses.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 小票上的日期时间文本
 */
public class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    public static String getCurrentLongTime() {
        return toDateTimeString(System.currentTimeMillis());
    }

    public static String toDateTimeString(long millis) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒数或日期文本转成 yyyy-MM-dd HH:mm:ss；空值得到 ""，认不出的文本原样返回
     */
    public static String toDateTimeString(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(date);
    }

    /** 毫秒数或日期文本转成 yyyy-MM-dd */
    public static String toDateString(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String s = time.trim();
        // Ten or more digits are read as epoch milliseconds. Shorter digit strings fail every
        // pattern and come back unchanged. A digit string too large for a long makes parseLong
        // throw NumberFormatException.
        if (s.matches("\\d{10,}")) {
            return new Date(Long.parseLong(s));
        }
        // Order matters: a text with minutes but no seconds fails the first pattern and matches
        // the second, and a date-only text reaches the last. parse(String) accepts a matching
        // prefix, so any trailing text after a full match is ignored.
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
