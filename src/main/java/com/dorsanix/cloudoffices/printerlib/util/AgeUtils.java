/*
 * Date helpers built on SimpleDateFormat and Calendar. They compute ages from a yyyy-MM-dd birth
 * date and year|month|day spans to or from today, convert between several text patterns, shift and
 * compare dates, and issue a daily serial number. getAge renders a display string in 岁/个月/天 units,
 * with detail that depends on the age band. getAge2 and getDateDiffer return the form
 * "years|months|days". isChild accepts either a date or a getAge-style label and judges only the
 * year part against 14. The four static formatters are shared by several methods.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 根据date 计算年龄
 */
public class AgeUtils {

    private static String[] mStringArr;

    /**
     * The CHINA locale makes the (E) weekday come out in Chinese; the purely numeric patterns use
     * the US locale.
     */
    public static SimpleDateFormat sdfDateTimeWeek = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss （E）", Locale.CHINA);
    public static SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat sdfDateWeek = new SimpleDateFormat("yyyy-MM-dd  (E)", Locale.CHINA);


    /**
     * A malformed date throws ParseException; an empty one returns "".
     */
    public static String getAge(String date) throws ParseException {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_2 = sdf.parse(date);
        Calendar birth = Calendar.getInstance();
        birth.setTime(date_2);
        Calendar calNow = Calendar.getInstance();

        // Years, months and days are first taken as plain field differences, then fixed up by
        // borrowing from the next larger unit.
        int day = calNow.get(Calendar.DATE) - birth.get(Calendar.DATE);
        int month = calNow.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int year = calNow.get(Calendar.YEAR) - birth.get(Calendar.YEAR);//到年

        // A later day in the current month and year means the birth date is still ahead, so "" is
        // returned.
        if (year == 0 && month == 0 && day < 0)
            return "";
        if (day < 0) {
            month--;
            // Borrows a month. Example: born on the 20th of a 31-day month and today the 5th two
            // months later, day = 5 − 20 = −15. Month drops from 2 to 1, and day becomes 31 − 20 +
            // 5 = 16, giving 1 month 16 days. The length used is that of the birth month.
            day = birth.getActualMaximum(Calendar.DATE) - birth.get(Calendar.DATE) + calNow.get(Calendar.DATE);//得到当月天数
        }
        if (month < 0) {
            year--;
            // Borrows a year. Example: born in November (10) and now February (1), month = 1 − 10
            // = −9. Year drops by one and month becomes 3.
            month = month + 12;
        }
        // Any birth date still in the future ends up with a negative year here and returns "".
        if (year < 0) {
            return "";
        }
        String age = "";
        if (year > 0) {
            // From 14 years only whole years are shown; from 3 to 13 the months are added when
            // non-zero; at 2 and below, days are added too.
            if (year >= 14) {// 14岁以上 14岁
                age += year + "岁";
            } else if (year > 2) {//3岁到13岁 6岁1个月  6岁
                if (month == 0 || month == 12) {
                    if (month == 12) {
                        year++;
                    }
                    age += year + "岁";
                } else {
                    age += year + "岁" + month + "个月";
                }
            } else if (year == 2) {//2岁
                if (month == 12) {// 3岁
                    age += (year + 1) + "岁";
                } else if (month == 0) {//2岁0个月 2岁  2岁1天
                    // At exactly 2 years with no extra months, the days follow the years directly,
                    // e.g. "2岁5天".
                    if (day == 0)
                        age += year + "岁";
                    else
                        age += year + "岁" + day + "天";
                } else {//2岁1个月以上 2岁1个月1天
                    if (day == 0)
                        age += year + "岁" + month + "个月";
                    else
                        age += year + "岁" + month + "个月" + day + "天";
                }

            } else {//2岁以下
                if (month == 12) {
                    age += (year + 1) + "岁" + day + "天";
                } else if (month == 0) {// 1岁0个月1天
                    if (day == 0)
                        age += year + "岁";
                    else
                        age += year + "岁" + day + "天";
                } else {
                    if (day == 0)//1岁1个月
                        age += year + "岁" + month + "个月";
                    else
                        age += year + "岁" + month + "个月" + day + "天";
                }
            }
        } else {
            // Under one year with zero months, only days are shown, so a birth date of today
            // yields "0天".
            if (month == 0) {
                age += day + "天";
            } else if (month == 12) {
                if (day == 0)
                    age += (year + 1) + "岁";
                else
                    age += (year + 1) + "岁" + day + "天";
            } else {
                if (day == 0)
                    age += month + "个月";
                else
                    age += month + "个月" + day + "天";
            }
        }

        return age;
    }

    /**
     * Returns true unless the age parses to three parts with a year of at least 14. The month and
     * day are parsed but do not affect the result, and a non-numeric part throws
     * NumberFormatException.
     */
    public static boolean isChild(String birthDay, String birth) throws Exception {
        String age;
        if (TextUtils.isEmpty(birth)) {
            age = getAge2(birthDay);
        } else {
            // Turns a getAge label into year|month|day: "14岁" becomes "14|0|0" (not a child),
            // "5岁3个月" becomes "5|3|0", and "1岁2个月3天" becomes "1|2|3". A label such as "2岁5天"
            // becomes "2|5", which has only two parts.
            if (birth.endsWith("岁")) {
                age = birth.replace("岁", "") + "|0|0";
            } else if (birth.endsWith("个月")) {
                age = birth.replace("岁", "|").replace("个月", "") + "|0";
            } else if (birth.endsWith("天")) {
                age = birth.replace("个月", "|").replace("岁", "|").replace("天", "");
            } else {
                age = birth;
            }
        }
        // getAge2 returns null for a date after today; null becomes an empty array and so counts
        // as a child.
        String[] ages = age == null ? new String[0] : age.split("\\|");
        if (ages.length == 3) {
            int year = Integer.parseInt(ages[0]);
            int month = Integer.parseInt(ages[1]);
            int day = Integer.parseInt(ages[2]);
            if (year >= 14) {
                return false;
            } else {
                return true;
            }
        }
        // Any form that does not split into exactly three parts is treated as a child.
        return true;
    }

    public static String getAge2(String startTime) throws ParseException {
        if (TextUtils.isEmpty(startTime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(startTime);
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.MILLISECOND, 0);
        birth.set(Calendar.HOUR_OF_DAY, 0);
        birth.set(Calendar.MINUTE, 0);
        birth.set(Calendar.MILLISECOND, 0);
        // A date after today is compared against today's time-stripped value and returns null.
        if (today.compareTo(birth) <= 0)
            return null;

        Calendar calNow = Calendar.getInstance();

        int day = calNow.get(Calendar.DATE) - birth.get(Calendar.DATE);

        int month = calNow.get(Calendar.MONTH) - birth.get(Calendar.MONTH);

        int year = calNow.get(Calendar.YEAR) - birth.get(Calendar.YEAR);//到年


        if (day < 0) {
            //得到当月天数
            day = birth.getActualMaximum(Calendar.DATE) - birth.get(Calendar.DATE) + calNow.get(Calendar.DATE);
            month--;
        }
        if (month < 0) {
            year--;
            month = month + 12;
        }
        String age = "";
        age += year + "|";
        // Month and day are always written as numbers, so the result always has three parts, e.g.
        // "3|0|5".
        if (month == 0) {
            age += "0|" + day;
        } else {
            if (day == 0)
                age += month + "|0";
            else
                age += month + "|" + day;
        }
        return age;
    }

    public static String getDateDiffer(String birth) throws ParseException {
        if (TextUtils.isEmpty(birth)) {
            return "";
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(sdfDate.parse(birth));

        Calendar today = Calendar.getInstance();

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);


        birthCalendar.set(Calendar.HOUR_OF_DAY, 0);
        birthCalendar.set(Calendar.MINUTE, 0);
        birthCalendar.set(Calendar.SECOND, 0);
        birthCalendar.set(Calendar.MILLISECOND, 0);
        // Reverse of getAge2: it measures from today forward to the given date, and returns null
        // once that date is before today. All time fields are cleared on both sides, so a date of
        // today gives "0|0|0".
        if (today.compareTo(birthCalendar) > 0)
            return null;

        Calendar calNow = Calendar.getInstance();

        int day = birthCalendar.get(Calendar.DATE) - calNow.get(Calendar.DATE);
        int month = birthCalendar.get(Calendar.MONTH) - calNow.get(Calendar.MONTH);
        int year = birthCalendar.get(Calendar.YEAR) - calNow.get(Calendar.YEAR);//到年


        if (day < 0) {
            //得到当月天数
            day = calNow.getActualMaximum(Calendar.DATE) - calNow.get(Calendar.DATE) + birthCalendar.get(Calendar.DATE);
            month--;
        }
        if (month < 0) {
            year--;
            month = month + 12;
        }
        String age = "";
        age += year + "|";
        if (month == 0) {
            age += "0|" + day;
        } else {
            if (day == 0)
                age += month + "|0";
            else
                age += month + "|" + day;
        }

        return age;
    }


    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getData() {
        java.util.Date currentTime = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取当前年
     *
     * @return
     */
    public static String getDataYear() {
        java.util.Date currentTime = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public static String getDataMonth() {
        java.util.Date currentTime = new java.util.Date();
        // MM and dd pad to two digits, e.g. "03".
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取当前日
     *
     * @return
     */
    public static String getDataDay() {
        java.util.Date currentTime = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getData_Time() {

        java.util.Date currentTime = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String getDatafromTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" string; unparseable input gives
            // today's date instead of failing.
            Date date = sdf.parse(time);
            return formats.format(date);
        } catch (ParseException e) {
            return formats.format(new Date());
        }

    }

    /**
     * 转换时间　String ->Date
     *
     * @param date "yyyy-MM-dd HH:mm:ss"
     * @return
     * @throws ParseException
     */
    public static Date getData_Time(String date) throws ParseException {
        java.util.Date currentTime = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(date);
    }

    public static String formatWeekDate(String dates) {
        //yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd HH:mm:ss （E）
        String result = dates;
        try {
            // Input that does not match yyyy-MM-dd HH:mm:ss is returned unchanged.
            Date date = sdfLong.parse(dates);
            result = sdfDateTimeWeek.format(date);
        } catch (ParseException ignored) {
        }
        return result;
    }

    //yyyy-MM-dd -> yyyy-MM-dd  (E)
    public static String formatWeek(String dates) {
        String result = dates;
        try {
            // Input that does not match yyyy-MM-dd is returned unchanged.
            Date date = sdfDate.parse(dates);
            result = sdfDateWeek.format(date);
        } catch (ParseException ignored) {
        }

        return result;
    }

    public static String formatDate(String dates) {
        SimpleDateFormat formatOld = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatNew = new SimpleDateFormat("yyyy-MM-dd");
        String s = "";
        try {
            // Converts yyyyMMdd to yyyy-MM-dd, or returns "" when parsing fails.
            Date d = formatOld.parse(dates);
            s = formatNew.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 得到n天之前的日期
     *
     * @param days
     * @return
     */
    public static String getBeforeDay(int days) {

        Calendar calendar = Calendar.getInstance();
        // A negative days value moves forward instead of back.
        calendar.add(Calendar.DATE, -days);
        java.util.Date d = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf.format(d);

        return day;
    }

    /**
     * 得到date之后n天的日期
     *
     * @param days
     * @return
     */
    public static String getBeforeDay(Date date, int days) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds days, so a positive count moves forward; getDuringData passes −1 to step back one
        // day.
        calendar.add(Calendar.DATE, days);
        java.util.Date d = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdf.format(d);

        return day;
    }

    /**
     * String型转换为date型
     *
     * @param strDate 要转换的string类型的时间，格式必须与format一致
     * @return
     */

    public static Date getDate(String strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Returns null on a parse failure, so getCalendar needs strDate in yyyy-MM-dd form, or
            // Calendar.setTime will throw NullPointerException.
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * String型转换为date型
     *
     * @param strDate 要转换的string类型的时间，格式必须与format一致
     * @return
     */
    public static Calendar getCalendar(String strDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDate(strDate));
        return cal;
    }

    /**
     * 判断是否是当天
     *
     * @param curdate:yyyy-MM-dd
     * @return
     */
    public static boolean isToday(String curdate) {
        // Exact string match against today's yyyy-MM-dd, so an unpadded form such as a
        // single-digit month never matches.
        if (curdate.equals(getData()))
            return true;
        return false;
    }

    /**
     * 生成方式：(年月日 + 6位流水号)
     *
     * @return
     */
    public static String createSerialNumber() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(new java.util.Date());
        // The counter is keyed by the day's yyyyMMdd string and starts at 0, so each day's serials
        // restart. Example: num 42 has length 2, so four zeros are added, giving "000042". The
        // stored value becomes 43 for the next call. Past six digits no padding is added and the
        // suffix grows longer.
        int num = SharedPreferencesUtil.getIntData(dateString, 0);
        int length = String.valueOf(num).length();

        //拼接数字  凑够6位为止
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6 - length; i++) {
            sb.append("0");
        }
        //存sp, 下次load
        sb.append(num);
        SharedPreferencesUtil.saveIntData(dateString, num + 1);
        return dateString + sb.toString();
    }

    /***
     * 计算时间差（天数）
     * @param sTime  格式yyyy-MM-dd
     * @return
     */
    public static int getDuringData(String sTime) {
        String startTime = sTime;
        // Moving the start back one day makes the start day count as day one. Example: a start of
        // today at 15:00 is 39 hours after the previous midnight, and whole-day division gives 1.
        startTime = getBeforeDay(getDate(startTime), -1);//得到开始时间前一天
        java.util.Date endTime = new java.util.Date();
        java.util.Date startDate = getDate(startTime);
        long streamTime = endTime.getTime() - startDate.getTime();
        int day = (int) (streamTime / (1000 * 60 * 60 * 24));

        return day;
    }

    /**
     * sdfLong   yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static long getStringToDate(String dates) {
        Date date = new java.util.Date();
        // A null string gives the current time; an unparseable string gives 0.
        if (dates != null) {
            try {
                date = sdfLong.parse(dates);
            } catch (ParseException e) {
                return 0;
            }
        }
        return date.getTime();
    }

    //xx月xx日    xx:xx
    public static String prescriptionTime(Date date) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日    HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String data = sdfDate.format(date);
        // The pattern has four spaces after 日. Replacing the first three inserts the period label
        // before the remaining space, e.g. "03月05日  上午 09:30". Periods split at hours 6, 12 and
        // 18.
        if (hour < 6) {
            data = data.replace("   ", "  凌晨");
        } else if (hour < 12) {
            data = data.replace("   ", "  上午");
        } else if (hour < 18) {
            data = data.replace("   ", "  下午");
        } else if (hour < 24) {
            data = data.replace("   ", "  晚上");
        } else {
            data = "时间错误";
        }
        return data;
    }

    public static int compareToData(String oldTime, Date newTime) {
        try {
            Date old = sdfLong.parse(oldTime);
            Calendar oldC = Calendar.getInstance();
            Calendar newC = Calendar.getInstance();
            oldC.setTime(old);
            newC.setTime(newTime);
            // Negative when oldTime is earlier than newTime, positive when later; 0 means equal or
            // that oldTime failed to parse.
            return oldC.compareTo(newC);

        } catch (Exception e) {
            return 0;
        }
    }

    public static int compareToDay(String oldTime, String newTime) {
        try {
            Date old = sdfDate.parse(oldTime);
            Date newd = sdfDate.parse(newTime);
            Calendar oldC = Calendar.getInstance();
            Calendar newC = Calendar.getInstance();
            oldC.setTime(old);
            newC.setTime(newd);
            // Same as compareToData but at day precision, with both values parsed as yyyy-MM-dd; 0
            // also covers a parse failure.
            return oldC.compareTo(newC);

        } catch (Exception e) {
            return 0;
        }
    }


}
