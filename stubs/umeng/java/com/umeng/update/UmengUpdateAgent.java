package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update service (an outside service that is not rebuilt). There is no update
 * server behind it, so a check finds no newer version: no dialog is shown and the dialog listener
 * is never told of a button.
 */
public class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }
}
