/*
 * Holds preference keys and default values for notification bookkeeping, and reads or writes those
 * preferences through PrefsHelper on the application singleton. Each helper that uses
 * MyApplication.instance returns 0 or false, or writes nothing, while it is null, so calls made
 * before the application exists have no effect. Mission state comes from two stored counters and
 * the highest passed level, and counts only once that level reaches TARGET_LEVEL.
 */
package com.dravorio.match.farmstory.notification;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.util.PrefsHelper;

import java.util.Random;

public class NotificationUtil {
    public static int NT_CHEST_PROBABILITY = 0;
    public static int NT_DAILY_CHALLENGE_PROBABILITY = 0;
    public static int NT_MISSION_PROBABILITY = 0;
    public static int NT_WAKEUP_PROBABILITY = 0;
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_MISSION_ENABLE = "ms_enable";
    public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";
    public static String PREF_KEY_MISSION_ID = "cur_ms_id";
    public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";
    public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";
    public static String PREF_KEY_NT_MISSION_PROBABILITY = "nt_ms_pbl";
    public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";
    public static int TARGET_LEVEL = 0;

    static {
        NT_MISSION_PROBABILITY = 40;
        NT_DAILY_CHALLENGE_PROBABILITY = 30;
        NT_CHEST_PROBABILITY = 20;
        NT_WAKEUP_PROBABILITY = 10;
        TARGET_LEVEL = 20;
    }

    public static long getLastNotificationShowTime() {
        MyApplication myapplication = MyApplication.instance;

        // Epoch milliseconds written by recordLastNotificationShowTime; 0 while the application is
        // not up, which lets a cooldown comparison pass at once.
        return myapplication == null ? 0L : PrefsHelper.getLong(myapplication, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static int getMaxPassedLevel() {

        MyApplication myapplication = MyApplication.instance;
        return myapplication == null ? 0 : PrefsHelper.getInt(myapplication, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    public static int getRandomIndex(int count) {
        // count must be positive or Random.nextInt throws; the result lies in 0..count-1, so 2
        // yields 0 or 1.
        return new Random().nextInt(count);
    }

    public static boolean isMissionFinished() {

        MyApplication myapplication = MyApplication.instance;

        if (myapplication == null) {
            return false;
        }

        int progress = PrefsHelper.getInt(myapplication, PREF_KEY_MISSION_PROGRESS, 0);
        int goals = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);

        // With no mission data both counters read 0 and are equal, so a player past level 20
        // without a mission counts as finished.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == goals;
    }

    public static boolean isMissionProgress() {
        MyApplication myapplication = MyApplication.instance;

        if (myapplication == null) {
            return false;
        }

        int progress = PrefsHelper.getInt(myapplication, PREF_KEY_MISSION_PROGRESS, 0);
        int goals = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);

        // Strictly between start and end: progress 3 of goals 5 is in progress, while progress 0
        // or 5 is not.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress > 0 && progress < goals;
    }

    public static boolean isMissionStarted() {
        MyApplication myapplication = MyApplication.instance;

        if (myapplication == null) {
            return false;
        }

        int progress = PrefsHelper.getInt(myapplication, PREF_KEY_MISSION_PROGRESS, 0);
        // Only progress is checked, so this and isMissionFinished are both true when goals is also
        // 0.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == 0;
    }

    public static void recordLastNotificationShowTime() {
        MyApplication myapplication = MyApplication.instance;

        if (myapplication == null) {
            return;
        }

        PrefsHelper.setLong(myapplication, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static void resetNotificationShowProbility() {
        MyApplication myapplication = MyApplication.instance;
        if (myapplication == null) {
            return;
        }

        // Writes the four static defaults back, overwriting any adjusted stored values.
        PrefsHelper.setInt(myapplication, PREF_KEY_NT_MISSION_PROBABILITY, NT_MISSION_PROBABILITY);
        PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
        PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_CHEST_PROBABILITY, NT_CHEST_PROBABILITY);
        PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
    }
}
