/*
 * Turns epoch milliseconds into date text and back, using the pattern constants below or any
 * SimpleDateFormat pattern.
 */
package com.biz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获时间的一些工具函数
 */
public class TimeUtil {
    /**
     * 日期格式:yyyy
     */
    public static final String YYYY = "yyyy";
    /**
     * 日期格式:yyyy-MM-dd
     */
    public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
    /**
     * 日期格式:yyyy-MM-01
     */
    public static final String FORMAT_YYYYMM01 = "yyyy-MM-01";
    /**
     * 时间格式:yyyy-MM-dd HH:mm
     */
    public static final String FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    /**
     * 时间格式:yyyy-MM-dd HH:mm:ss
     */
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 时间格式:yyyy-MM
     */
    public static final String FORMAT_YYYYMM = "yyyy-MM";
    /**
     * 时间格式:MM月dd日 (E)
     */
    public static final String FORMAT_YUERIZHOU = "MM月dd日 (E)";
    /**
     * 时间格式:HH:mm
     */
    public static final String FORMAT_HHMM = "HH:mm";

    /**
     * 时间转换
     * @param time
     * @param format
     * @return
     */
    public static String format(long time, String format) {
        // Creates a new formatter on each call, with the default locale and time zone, so weekday
        // names in FORMAT_YUERIZHOU follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    /**
     *  按照format对Time进行转化
     */
    public static long parse(String source, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Text that fails to parse yields 0, the same value as the epoch instant itself, so
        // callers cannot tell the two apart.
        long time = 0;
        try {
            time =  sdf.parse(source).getTime();
        } catch (ParseException e) {
        }
        return time;
    }
}
