/*
 * Formats and parses date strings, does day and month arithmetic on them, and turns second or
 * minute counts into Chinese duration text. Every method builds its own SimpleDateFormat with
 * Locale.CHINA and the default time zone. The parsers fail in different ways: they return null, 0,
 * the unchanged input, or throw ParseException. parseFlexible supports compare_date and plusDay,
 * and monthOf supports the helpers for the first and last day of a month.
 */
package com.zenvetia.lib_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public final class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * A new instance is made on every call because SimpleDateFormat holds mutable state and is not
     * safe to share between threads.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 当前时间 yyyyMMddHHmmss
     */
    public static String currentTime() {
        return currentTime("yyyyMMddHHmmss");
    }

    /**
     * 当前时间，按 pattern 格式化
     */
    public static String currentTime(String pattern) {
        return format(pattern).format(new Date());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String dateToString(Date date, String pattern) {
        if (date == null) return "";
        return format(pattern).format(date);
    }

    /**
     * 按 pattern 解析；为空或格式不对时为 null
     */
    public static Date stringToDate(String time, String pattern) {
        // A blank string returns null before parsing. This parser stays lenient, so out-of-range
        // fields roll over instead of failing.
        if (time == null || time.trim().isEmpty()) return null;
        try {
            return format(pattern).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 pattern 解析为毫秒数
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        // A null input is reported as a ParseException at offset 0, so callers catch one exception
        // type. An unparseable string also throws.
        if (time == null) throw new ParseException("null", 0);
        return format(pattern).parse(time.trim()).getTime();
    }

    /**
     * 把 time 从 fromPattern 格式转为 toPattern 格式；解析不了时原样返回
     */
    public static String convertFormat(String time, String fromPattern, String toPattern) {
        if (time == null || time.trim().isEmpty()) return "";
        try {
            return format(toPattern).format(format(fromPattern).parse(time.trim()));
        } catch (ParseException e) {
            // On failure the original string comes back untrimmed.
            return time;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 的时间；解析不了时为 null
     */
    public static Date getParseTimeToDate(String time) {
        return stringToDate(time, DATE_TIME);
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"
     */
    private static Date parseFlexible(String time) throws ParseException {
        if (time == null) throw new ParseException("null", 0);
        String t = time.trim();
        // The longest pattern is tried first. parse accepts trailing text, so if "yyyy-MM-dd" came
        // first it would match the date prefix of a full timestamp and drop the time.
        String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat f = format(pattern);
                // Non-lenient parsing rejects out-of-range fields such as month 13 and moves on to
                // the next pattern instead of rolling them over.
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException(t, 0);
    }

    /**
     * 比较两个日期：date1 晚于 date2 为 1，早于为 -1，相同或无法解析为 0
     */
    public static int compare_date(String date1, String date2) {
        try {
            long t1 = parseFlexible(date1).getTime();
            long t2 = parseFlexible(date2).getTime();
            // Long.compare gives -1, 0 or 1.
            return Long.compare(t1, t2);
        } catch (ParseException e) {
            // An unparseable value on either side gives 0, the same result as two equal dates.
            return 0;
        }
    }

    /**
     * date("yyyy-MM-dd" 开头) 加 days 天，结果为 "yyyy-MM-dd"
     */
    public static String plusDay(int days, String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The parsed value may include a time of day, but only the date part is printed. days may
        // be negative.
        calendar.setTime(parseFlexible(date));
        // Calendar.add carries the change across the ends of months and years.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE).format(calendar.getTime());
    }

    /**
     * date("yyyy-MM-dd" 开头) 的前一天，结果为 "yyyy-MM-dd"
     */
    public static String minusDay(String date) throws ParseException {
        return plusDay(-1, date);
    }

    /**
     * date("yyyy-MM-dd" 或 "yyyy-MM") 所在月的第一天 "yyyy-MM-dd"
     */
    public static String getFirstDayMonth(String date) {
        Calendar calendar = monthOf(date);
        // A parsed "yyyy-MM" already falls on day 1. This line matters when monthOf fell back to
        // the current date.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(DATE).format(calendar.getTime());
    }

    /**
     * date("yyyy-MM-dd" 或 "yyyy-MM") 所在月的最后一天 "yyyy-MM-dd"
     */
    public static String getEndDayMonth(String date) {
        Calendar calendar = monthOf(date);
        // getActualMaximum gives 28 to 31 according to the month and whether the year is a leap
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DATE).format(calendar.getTime());
    }

    private static Calendar monthOf(String date) {
        Calendar calendar = Calendar.getInstance();
        // Only the first 7 characters ("yyyy-MM") are parsed, so full dates work too. Inputs that
        // are too short or unparseable fall back to the current month.
        if (date != null && date.trim().length() >= 7) {
            try {
                calendar.setTime(format("yyyy-MM").parse(date.trim().substring(0, 7)));
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }

    /**
     * 从停车时间("yyyy-MM-dd HH:mm:ss")到现在的分钟数
     */
    public static int getTimeForPark(String parkTime) {
        // Integer division truncates, so 119 seconds counts as 1 minute.
        return (int) (getSecondTimeForPark(parkTime) / 60);
    }

    /**
     * 从停车时间("yyyy-MM-dd HH:mm:ss")到现在的秒数；解析不了时为 0
     */
    public static Long getSecondTimeForPark(String parkTime) {
        Date date = stringToDate(parkTime, DATE_TIME);
        if (date == null) return 0L;
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        // A park time in the future gives 0 rather than a negative count.
        return Math.max(seconds, 0L);
    }

    /**
     * 分钟数的时长：x天x小时x分 / x小时x分 / x分
     */
    public static String getHoldingTime(int minutes) {
        // Example: 1500 minutes gives days 1, hours 1, mins 0, which reads "1天1小时0分". 90 minutes
        // reads "1小时30分".
        int days = minutes / (24 * 60);
        int hours = minutes % (24 * 60) / 60;
        int mins = minutes % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天").append(hours).append("小时");
        } else if (hours > 0) {
            builder.append(hours).append("小时");
        }
        builder.append(mins).append("分");
        return builder.toString();
    }

    /**
     * 秒数的时长：x天x小时x分x秒 / x小时x分x秒 / x分x秒
     */
    public static String getHoldingTimeSecond(int seconds) {
        // Example: 3725 seconds becomes getHoldingTime(62) = "1小时2分" followed by "5秒".
        return getHoldingTime(seconds / 60) + (seconds % 60) + "秒";
    }

    /**
     * 倒计时秒数的显示：x小时x分x秒 / x分x秒
     */
    public static String formatLongToTimeStr(Long seconds) {
        // A null or negative input counts as 0 and reads "0分0秒". The hour part appears only when
        // it is above zero, so 3725 gives "1小时2分5秒".
        long total = seconds == null ? 0 : Math.max(seconds, 0);
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        return (hour > 0 ? hour + "小时" : "") + minute + "分" + second + "秒";
    }

    /**
     * 秒数的时长显示 HH:mm:ss
     */
    public static String formatLongToTimeStr2(long seconds) {
        long total = Math.max(seconds, 0);
        // Example: 3725 gives "01:02:05". Hours have no cap, so 100 hours or more prints three or
        // more digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }
}
