/*
 * Stand-in for the maker's install referrer reader. There is no Play Store here: the referrer is
 * the system property "install.referrer", read at start and kept in the app's private preferences.
 */
package com.yz.common.re;

import android.content.Context;
import android.content.SharedPreferences;

public class ReferrerUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE);
    }

    /** Keeps the referrer once one is known; force reads it again even then. */
    public static void init(Context context, boolean force) {
        String referrer = System.getProperty("install.referrer");
        if (referrer != null && (force || getReferrer(context).isEmpty())) {
            prefs(context).edit().putString("referrer", referrer).apply();
        }
    }

    public static String getReferrer(Context context) {
        return prefs(context).getString("referrer", "");
    }
}
