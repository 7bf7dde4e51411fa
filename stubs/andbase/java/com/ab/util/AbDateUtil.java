package com.ab.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for AndBase's AbDateUtil: the date formatting the app calls.
 */
public class AbDateUtil {

    /** The time in milliseconds as text in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }
}
