/*
 * Formats dates and times as strings and turns a yyyy-MM-dd birthday into an age, either as
 * Chinese display text or as a "years|months|days" string. The age methods subtract the birth
 * date's fields from today's, borrow a month's length when the day difference is negative and
 * borrow 12 months when the month difference is negative. getDateDiffer runs the same arithmetic
 * forwards from today to a later date. isChild accepts either the display text or getAge2's pipe
 * form. Several parsers share the static SimpleDateFormat fields, and they try the millisecond
 * pattern before the seconds pattern.
 */
package com.dorsanix.client.component.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static String[] mStringArr;

    /**
     * The Chinese locale makes E print the weekday in Chinese, inside full-width parentheses.
     */
    public static SimpleDateFormat sdfDateTimeWeek = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss （E）", Locale.CHINA);// 秒表时间点周

    /**
     * Locale.US keeps the digits and separators fixed whatever the device locale; these static
     * instances are shared by every parse and format call below.
     */
    public static SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);// 秒表时间点

    /**
     * Parsers try this pattern before sdfLong, because sdfLong would accept the leading part of a
     * millisecond string and silently drop the milliseconds.
     */
    public static SimpleDateFormat sdfLongWithMill = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);// 秒表时间点

    public static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static SimpleDateFormat sdfDateWeek = new SimpleDateFormat("yyyy-MM-dd  (E)", Locale.CHINA);// 日期点周

    /**
     * 根据生日计算年龄文字，如 "3岁2个月"
     */
    public static String getAge(String birthday) throws ParseException {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        // Uses the default locale, unlike sdfDate; text that does not parse throws ParseException
        // to the caller.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDay = df.parse(birthday);

        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDay);
        Calendar cur = Calendar.getInstance();

        // Fields are subtracted one by one, so the time of day never matters. Example: born
        // 2020-01-31 and today 2023-03-05 give day -26, month 2 and year 3 before any borrowing.
        int dayOfMonth = cur.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
        int month = cur.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        int year = cur.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        // A birthday later in the current month of the current year returns an empty string.
        if (year == 0 && month == 0 && dayOfMonth < 0) {
            return "";
        }

        // Borrowing adds the birth month's length, so the example's day becomes 31 + (-26) = 5 and
        // its month drops to 1, giving 3 years, 1 month and 5 days.
        if (dayOfMonth < 0) {
            month -= 1;
            dayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + (cur.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar
                    .DAY_OF_MONTH));
        }

        // A negative month borrows a year: 2023-02-10 measured from 2022-05-10 gives month -3,
        // which becomes 9 with year 0.
        if (month < 0) {
            month = 12 + month;
            year -= 1;
        }

        // A birthday in a later month or year ends here as an empty string.
        if (year < 0) {
            return "";
        }

        // The display depends on the year. 14 and over shows years only. 3 to 13 shows years and
        // months and drops days, so the example above prints "3岁1个月". 1 and 2 show each non-zero
        // part, and under 1 shows months and days.
        String str = "";
        if (year > 0) {
            if (year >= 14) {//根据显示,当年份大于或等于14时,只显示年
                str = year + "岁";
            } else if (year > 2) { //当年份大于2,小于14 时,月转成年 例, 2年12个月 --》3年
                if (month == 0 || month == 12) {
                    str = month == 12 ? (year + 1) + "岁" : year + "岁";
                } else {
                    str = year + "岁" + month + "个月";
                }
            } else if (year == 2) {//当年份等于2时, 岁和月不变,月为0 不显示
                if (month == 12) {//月转换成岁   例:2年12个月 2年->3岁
                    str = (year + 1) + "岁";
                } else if (month == 0) {
                    if (dayOfMonth == 0) {
                        str = year + "岁";
                    } else {
                        str = year + "岁" + dayOfMonth + "天";
                    }
                } else {
                    if (dayOfMonth == 0) {
                        str = year + "岁" + month + "个月";
                    } else {
                        str = year + "岁" + month + "个月" + dayOfMonth + "天";
                    }
                }
            } else {
                if (month == 12) {//月转换成岁
                    str = (year + 1) + "岁" + dayOfMonth + "天";
                } else if (month == 0) {
                    if (dayOfMonth == 0) {
                        str = year + "岁";
                    } else {
                        str = year + "岁" + dayOfMonth + "天";
                    }
                } else {
                    if (dayOfMonth == 0) {
                        str = year + "岁" + month + "个月";
                    } else {
                        str = year + "岁" + month + "个月" + dayOfMonth + "天";
                    }
                }
            }
        } else {
            // Under one year a zero month shows days alone, so a birthday of today gives "0天".
            if (month == 0) {
                str = dayOfMonth + "天";
            } else if (month == 12) {
                str = (year + 1) + "岁";
                if (dayOfMonth != 0) {
                    str += dayOfMonth + "天";
                }
            } else {
                str = month + "个月";
                if (dayOfMonth != 0) {
                    str += dayOfMonth + "天";
                }
            }
        }

        return str;


    }


    /**
     * Returns false only when the age, normalised to "years|months|days", has three numeric parts
     * and at least 14 years; any other shape counts as a child. An empty ageStr is computed from
     * the birthday by getAge2. Its null for a birthday of today or later becomes "", which also
     * counts as a child.
     */
    public static boolean isChild(String birthday, String ageStr) throws Exception {
        if (TextUtils.isEmpty(ageStr)) {
            ageStr = getAge2(birthday);
            if (ageStr == null) {
                ageStr = "";
            }
        } else if (ageStr.endsWith("岁")) {
            ageStr = ageStr.replace("岁", "") + "|0|0";
        } else if (ageStr.endsWith("个月")) {
            ageStr = ageStr.replace("岁", "|").replace("个月", "") + "|0";
        } else if (ageStr.endsWith("天")) {
            ageStr = ageStr.replace("个月", "|").replace("岁", "|").replace("天", "");
        }
        // Text without a year, such as "2个月5天", ends as "2|5" with two parts and so returns true.
        String[] a = ageStr.split("\\|");
        if (a.length == 3) {
            // A non-numeric part throws NumberFormatException; month and day are parsed, but only
            // the year decides the result.
            int year = Integer.parseInt(a[0]);
            int month = Integer.parseInt(a[1]);
            int day = Integer.parseInt(a[2]);
            if (year >= 14) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the age as "years|months|days" with zero parts written as 0. It returns null when
     * the birthday is today or later, and "" for an empty input.
     */
    public static String getAge2(String birthd) throws ParseException {
        if (TextUtils.isEmpty(birthd)) {
            return "";
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDay = df.parse(birthd);

        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDay);
        Calendar cur = Calendar.getInstance();

        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Returns null when the birthday is not before today, comparing with the time of day
        // cleared on both sides.
        if (cur.compareTo(cal) <= 0) {
            return null;
        }

        // The subtraction below uses new calendars and reads only date fields, so the time fields
        // cleared for the comparison play no part in it.
        cal = Calendar.getInstance();
        cal.setTime(birthDay);
        cur = Calendar.getInstance();

        int dayOfMonth = cur.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
        int month = cur.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        int year = cur.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        // Same borrowing as getAge: born 2010-05-20 and today 2024-05-10 give day 31 + (-10) = 21,
        // month -1 then 11, and year 13, so the result is "13|11|21".
        if (dayOfMonth < 0) {
            dayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH) + (cur.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar
                    .DAY_OF_MONTH));
            month -= 1;
        }

        if (month < 0) {
            month = 12 + month;
            year -= 1;
        }

        String str = "";

        // Both branches give the same three-part form, with a zero month or day written as 0.
        if (month == 0) {
            str = year + "|0|" + dayOfMonth;
        } else {
            if (dayOfMonth == 0) {
                str = year + "|" + month + "|0";
            } else {
                str = year + "|" + month + "|" + dayOfMonth;
            }
        }

        return str;
    }

    /**
     * Counts forward from today to a yyyy-MM-dd date as "years|months|days"; it returns null when
     * the date is before today and "0|0|0" when it is today.
     */
    public static String getDateDiffer(String birth) throws ParseException {
        if (TextUtils.isEmpty(birth)) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdfDate.parse(birth));

        Calendar cur = Calendar.getInstance();
        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (cur.compareTo(cal) > 0) {
            return null;
        }


        // The current calendar is taken again, but only its date fields are read below.
        cur = Calendar.getInstance();


        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH) - cur.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) - cur.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR) - cur.get(Calendar.YEAR);

        // Borrowing here uses the current month's length: today 2024-01-25 and target 2024-03-10
        // give day 31 + (-15) = 16, month 1 and year 0, so the result is "0|1|16".
        if(dayOfMonth < 0){
            dayOfMonth = cur.getActualMaximum(Calendar.DAY_OF_MONTH) + (cal.get(Calendar.DAY_OF_MONTH) - cur.get(Calendar
                    .DAY_OF_MONTH));
            month--;
        }

        if(month < 0){
            month = 12 + month;
            year--;
        }

        String str = "";
        if(month == 0){
            str = year + "|0|" + dayOfMonth;
        }else{
            if(dayOfMonth == 0){
                str = year + "|"+ month +"|0";
            }else{
                str =  year +"|" + month +"|" + dayOfMonth;
            }
        }

        return str;
    }

    /**
     * Today as yyyy-MM-dd in the default locale; isToday compares against this string.
     */
    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
        return matter.format(date);
    }

    public static String getDataYear() {
        Date date = new Date();
        SimpleDateFormat matter = new SimpleDateFormat("yyyy");
        return matter.format(date);
    }

    public static String getDataMonth() {
        Date date = new Date();
        SimpleDateFormat matter = new SimpleDateFormat("MM");
        return matter.format(date);
    }

    public static String getDataDay() {
        Date date = new Date();
        SimpleDateFormat matter = new SimpleDateFormat("dd");
        return matter.format(date);
    }

    public static String getData_Time() {
        Date date = new Date();
        // The current time with milliseconds, in the same form that formatDate(Date) writes and
        // getData_Time(String) tries first.
        return sdfLongWithMill.format(date);
    }

    public static String getData_Time2() {
        Date date = new Date();
        // Compact form with no separators, such as 20240105093000.
        SimpleDateFormat matter = new SimpleDateFormat("yyyyMMddHHmmss");
        return matter.format(date);
    }

    /**
     * Keeps only the date part of a yyyy-MM-dd HH:mm:ss text; unparsable text yields today's date
     * instead of an error.
     */
    public static String getDatafromTime(String time) {
        String date;
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat matter2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = matter2.format(matter1.parse(time));
        } catch (ParseException e) {
            date = matter2.format(new Date());
        }
        return date;
    }

    /**
     * Returns null when neither pattern parses; the declared ParseException is never thrown,
     * because both failures are caught.
     */
    public static Date getData_Time(String str) throws ParseException {
        Date date = null;
        try {
            date = sdfLongWithMill.parse(str);
        } catch (Exception e) {
            try {
                date = sdfLong.parse(str);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Adds the Chinese weekday to a yyyy-MM-dd HH:mm:ss text; text that does not parse is returned
     * unchanged.
     */
    public static String formatWeekDate(String date) {
        try {
            Date date2 = sdfLong.parse(date);
            date = sdfDateTimeWeek.format(date2);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Same as formatWeekDate for a date with no time part.
     */
    public static String formatWeek(String date) {
        try {
            Date date2 = sdfDate.parse(date);
            date = sdfDateWeek.format(date2);
        } catch (ParseException e) {
        }
        return date;
    }


    /**
     * Turns "20240105" into "2024-01-05", or returns "" if the text does not parse.
     */
    public static String formatDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr;
        try {
            Date date = sdf.parse(str);
            dateStr = sdf2.format(date);
        } catch (ParseException e) {
            dateStr = "";
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatDate(Date date) {
        return sdfLongWithMill.format(date);
    }

    /**
     * 获取今天提前x天的日期 （ 2015-01-01 ）
     * @param x
     */
    public static String getBeforeDay(int x) {
        Calendar c = Calendar.getInstance();
        // Subtracts x days, so a negative x gives a later date; Calendar rolls across month and
        // year ends.
        c.add(Calendar.DAY_OF_MONTH, -x);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(c.getTime());
    }

    public static String getBeforeDay(Date date,int x) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adds x, the opposite sign from the one-argument overload: 2024-03-01 with x = -1 gives
        // "2024-02-29".
        c.add(Calendar.DAY_OF_MONTH, x);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(c.getTime());
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Calendar getCalendar(String date) {

        Calendar calendar = Calendar.getInstance();
        // An unparsable date makes getDate return null, and setTime then throws
        // NullPointerException.
        calendar.setTime(getDate(date));
        return calendar;
    }

    /**
     * 是否是当天
     */
    public static boolean isToday(String day) {
        // Plain string equality, so "2024-1-5" never matches today's zero-padded form.
        if (day.equals(getDate())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each side is parsed with milliseconds first and then without them.
     */
    public static boolean isLessThan(String oneStr,String towStr){
        Date date = null;
        Date date2 = null;
        try {
            date = sdfLongWithMill.parse(oneStr);
        } catch (Exception e) {
            try {
                date = sdfLong.parse(oneStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            date2 = sdfLongWithMill.parse(towStr);
        } catch (Exception e) {
            try {
                date2 = sdfLong.parse(towStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Only a strictly earlier first time gives true; equal times, or either side unparsable,
        // give false.
        if(date!=null&&date2!=null){
            return date.before(date2);
        }
        return false;
    }








    /**
     * A duration as text: 3723000 ms gives "1h2m3s", 62000 ms "1m2s", 500 ms "0s".
     */
    public static String timeShowIntegerForMill(long mill) {
        // Hours are not wrapped at 24, so 90000000 ms gives "25h0m0s".
        long seconds = mill / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("h");
        }
        // Minutes print as 0 whenever hours are shown, so 3600000 ms gives "1h0m0s".
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("m");
        }
        return sb.append(seconds % 60).append("s").toString();
    }
}
