/*
 * Provides static getters and setters over the player preferences that MyApplication supplies.
 * Each write uses apply, so a read made right afterwards already sees the new value in memory
 * while the disk write may still be pending.
 */
package com.dravorio.match.farmstory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravorio.match.farmstory.MyApplication;

/**
 * Reads and writes the game's player preferences, the file that MyApplication.getPlayerPrefs
 * opens and that the game itself writes too.
 */
public class PrefsHelper {
    private static SharedPreferences prefs(Context context) {
        // The context's application must be a MyApplication, or this cast throws
        // ClassCastException.
        return ((MyApplication) context.getApplicationContext()).getPlayerPrefs();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string here and as 0 in getLong.
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
