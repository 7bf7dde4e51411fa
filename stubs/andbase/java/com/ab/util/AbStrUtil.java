package com.ab.util;

/**
 * Stand-in for AndBase's AbStrUtil: the string check the app calls.
 */
public class AbStrUtil {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
