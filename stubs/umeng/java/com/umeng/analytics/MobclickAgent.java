package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent. Analytics is an outside service that is not rebuilt:
 * page visits are only counted here, nothing is sent.
 */
public class MobclickAgent {
    private static int resumed;

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }

    public static void onKillProcess(Context context) {
        resumed = 0;
    }
}
