package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics' AnalyticsConfig (the served analytics jar lacks enableEncrypt).
 * Nothing is sent, so there is nothing to encrypt; the setting is only kept.
 */
public class AnalyticsConfig {
    private static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
