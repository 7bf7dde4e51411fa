/*
 * Keeps a static list of registered activities in insertion order, so any code can count them,
 * fetch the newest, look one up by class name, or close them all; add and remove lock on the list
 * itself.
 */
package com.b2c1919.app.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStackManager {
    private static ArrayList<Activity> sActivityList = new ArrayList<Activity>();

    public static int getActivityCount() {
        return sActivityList.size();
    }

    public static void add(Activity activity) {
        synchronized (sActivityList) {
            sActivityList.add(activity);
        }
    }

    public static void remove(Activity activity) {
        synchronized (sActivityList) {
            sActivityList.remove(activity);
        }
    }

    /**
     * Asks each registered activity to finish, then empties the list, so the count afterwards is
     * zero.
     */
    public static void finish() {
        synchronized (sActivityList) {
            for (Activity activity : sActivityList) {
                activity.finish();
            }
        }
        sActivityList.clear();
    }

    public static Activity getTheLastActivity() {
        int count = sActivityList.size() - 1;
        if (count > -1)
            return sActivityList.get(count);
        return null;
    }

    /**
     * Matches the fully qualified name from getName(), not the simple class name.
     */
    public static boolean isContain(String name) {
        boolean isHave = false;
        for (Activity activity : sActivityList) {
            if (activity.getClass().getName().equals(name)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }
}
