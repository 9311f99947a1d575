/*
 * Formats dates as text in the device's default time zone, building a new SimpleDateFormat on each
 * call.
 */
package com.example.lib_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 毫秒时间戳 → "yyyy-MM-dd HH:mm:ss"
     */
    public static String formarLongDate(long time) {
        // SimpleDateFormat keeps mutable state, so making a fresh one on each call avoids sharing
        // it between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期 → "yyyy-MM-dd"
     */
    public static String formarDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 今天的日期，"yyyy-MM-dd"
     */
    public static String getPublishCurDate() {
        return formarDate(new Date());
    }
}
