package com.obnelia.cultural.services.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Dates from the server come as text ("yyyy-MM-dd", "yyyy-MM-dd HH:mm",
 * "yyyy-MM-dd HH:mm:ss") or as Unix timestamps (seconds, or milliseconds when 13 digits long).
 * Comparisons return -1 (before), 0 (same) or 1 (after); text that cannot be read compares as 0 and
 * counts as 0 ms.
 */
public class DateUtils {

    private static final String PATTERN_DAY = "yyyy-MM-dd";
    private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", PATTERN_MINUTE, PATTERN_DAY};
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Log tag of the app. */
    public static String getTag() {
        return "CulturalServices";
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTime();
    }

    // ---- parsing ----

    /**
     * The date as milliseconds, or 0 when the text cannot be read.
     */
    public static long parseMillis(String text) {
        Date date = parse(text);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Text in the given form ("yyyy-MM-dd HH:mm" when precise, else "yyyy-MM-dd") as milliseconds,
     * or 0 when it cannot be read.
     */
    public static long str2Long(String text, boolean preciseTime) {
        try {
            return new SimpleDateFormat(preciseTime ? PATTERN_MINUTE : PATTERN_DAY, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,13}")) {
            long number = Long.parseLong(value);
            return new Date(value.length() >= 13 ? number : number * 1000);
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return null;
    }

    private static boolean hasTime(String text) {
        return text != null && text.contains(":");
    }

    // ---- time spans ----

    /**
     * Milliseconds from now until the given date (negative when it is past), 0 when unreadable.
     */
    public static long diffFromNow(String date) {
        Date parsed = parse(date);
        return parsed == null ? 0 : parsed.getTime() - System.currentTimeMillis();
    }

    public static long getMillisUntil(String date) {
        return diffFromNow(date);
    }

    public static long timeUntil(String date) {
        return diffFromNow(date);
    }

    public static long getTimeUntil(String date) {
        return diffFromNow(date);
    }

    public static long getTimeDifference(String date) {
        return diffFromNow(date);
    }

    /**
     * Milliseconds from {@code to} until {@code from}; {@code fallback} when either is unreadable.
     */
    public static long diffMillis(String from, String to, long fallback) {
        Date a = parse(from);
        Date b = parse(to);
        if (a == null || b == null) {
            return fallback;
        }
        return a.getTime() - b.getTime();
    }

    // ---- comparisons ----

    /**
     * Compares two dates: -1 when {@code first} is before {@code second}, 1 when after, else 0.
     */
    public static int compareDate(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (a == null || b == null) {
            return 0;
        }
        return Long.signum(a.getTime() - b.getTime());
    }

    /**
     * Compares a date with a timestamp (seconds, or milliseconds when that large): -1 when the date
     * is earlier, 1 when later, else 0 (also when the date is unreadable).
     */
    public static int compareDate(String first, long second) {
        Date a = parse(first);
        if (a == null) {
            return 0;
        }
        long millis = second < 100000000000L ? second * 1000 : second;
        return Long.signum(a.getTime() - millis);
    }

    /**
     * Compares the day of the date with today: -1 before today, 0 today, 1 after today.
     */
    public static int compareDate(String date) {
        return compareWithToday(date);
    }

    /**
     * Compares the day of the date with today: -1 before today, 0 today, 1 after today.
     */
    public static int compareWithToday(String date) {
        Date parsed = parse(date);
        if (parsed == null) {
            return 0;
        }
        SimpleDateFormat day = new SimpleDateFormat(PATTERN_DAY, Locale.CHINA);
        return Integer.signum(day.format(parsed).compareTo(day.format(new Date())));
    }

    /**
     * Compares the date with the current time (with today when it has no time of day): -1 before,
     * 0 same, 1 after.
     */
    public static int compareWithNow(String date) {
        if (!hasTime(date)) {
            return compareWithToday(date);
        }
        Date parsed = parse(date);
        if (parsed == null) {
            return 0;
        }
        return Long.signum(parsed.getTime() - System.currentTimeMillis());
    }

    // ---- formatting ----

    /**
     * "yyyy-MM-dd HH:mm" when precise, else "yyyy-MM-dd".
     */
    public static String long2Str(long millis, boolean preciseTime) {
        return new SimpleDateFormat(preciseTime ? PATTERN_MINUTE : PATTERN_DAY, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis, boolean preciseTime) {
        return long2Str(millis, preciseTime);
    }

    public static String format(long millis, boolean preciseTime) {
        return long2Str(millis, preciseTime);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return long2Str(millis, false);
    }

    /** The date or timestamp as "yyyy-MM-dd"; unreadable text is returned as it is. */
    public static String formatDate(String date) {
        return formatTime(date, PATTERN_DAY);
    }

    /** The date or timestamp as "yyyy-MM-dd HH:mm"; unreadable text is returned as it is. */
    public static String formatTime(String date) {
        return formatTime(date, PATTERN_MINUTE);
    }

    /**
     * The date or timestamp in the given pattern ("yyyy-MM-dd HH:mm" when empty); unreadable text is
     * returned as it is.
     */
    public static String formatTime(String date, String pattern) {
        Date parsed = parse(date);
        if (parsed == null) {
            return date;
        }
        String usePattern = pattern == null || pattern.isEmpty() ? PATTERN_MINUTE : pattern;
        return new SimpleDateFormat(usePattern, Locale.CHINA).format(parsed);
    }

    public static String formatTimestamp(String timestamp) {
        return formatTime(timestamp);
    }

    /** The weekday of a "yyyy-MM-dd" date ("周一" ...), empty when unreadable. */
    public static String getWeekday(String date) {
        Date parsed = parse(date);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a date framed by spaces, to sit between a date and a time. */
    public static String formatDay(String date) {
        return " " + getWeekday(date) + " ";
    }

    // ---- the coming days, today first ----

    private static ArrayList<String> comingDays(int count, String pattern) {
        ArrayList<String> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = pattern == null ? null : new SimpleDateFormat(pattern, Locale.CHINA);
        for (int i = 0; i < count; i++) {
            if (format != null) {
                result.add(format.format(calendar.getTime()));
            } else {
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                result.add(String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /** Weekday names of the coming days ("周一" ...). */
    public static ArrayList<String> getWeekNames(int count) {
        ArrayList<String> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            result.add(WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /** Weekday numbers of the coming days, "1" Monday to "7" Sunday. */
    public static ArrayList<String> getWeekKeys(int count) {
        return comingDays(count, null);
    }

    /** The coming days as "yyyy年MM月dd日". */
    public static ArrayList<String> getDates(int count) {
        return comingDays(count, "yyyy年MM月dd日");
    }

    /** The coming days as short "MM-dd" dates. */
    public static ArrayList<String> getLunarDates(int count) {
        return comingDays(count, "MM-dd");
    }
}
