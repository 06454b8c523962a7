/*
 * Turns millisecond timestamps into date text with the China locale, or into a relative "how long
 * ago" text for recent times.
 */
package com.melderia.xy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间都是毫秒时间戳
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A new SimpleDateFormat is built per call because that class is not thread-safe.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format2MM_dd_HH_mm(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /**
     * 刚刚 / x分钟前 / x小时前 / x天前，超过30天显示日期
     */
    public static String getStandardDate(long millis) {
        // Units are truncated, e.g. 90 s ago gives 1 minute and 125 min ago gives 2 hours. A
        // future timestamp gives a negative diff, which is under one minute, so it shows the "just
        // now" text.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, only the date is shown.
        return format("yyyy-MM-dd", millis);
    }

    public static String getString2(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getString3(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }
}
