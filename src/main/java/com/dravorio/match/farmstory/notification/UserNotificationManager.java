/*
 * Decides whether and which reminder to post while the game is not running, and posts it through
 * NotificationText. The game stores coin and energy counters with recordCurrentStatus, and
 * getNtfType compares them with the boot timestamp to choose coin, energy or wakeup.
 * shouldShowNotification enforces a level-dependent cooldown against NotificationUtil's last show
 * time, and showNtfOfType posts a notification and records that time. Preference access needs
 * MyApplication.instance to be set, and Init loads the chance and level.
 */
package com.dravorio.match.farmstory.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravorio.match.farmstory.MyApplication;
import com.dravorio.match.farmstory.UnityPlayerActivity;

public class UserNotificationManager {
    public static final int NTF_CATEGORY_COIN_AUTOFILL = 3;
    public static final int NTF_CATEGORY_LIVE_FULL = 2;
    public static final int NTF_CATEGORY_WAKEUP = 1;
    private static int mCurLevel = 0;
    private static int mNotifyType = 0;
    private static boolean sIsFromNotification = false;
    /**
     * Stored under notif_probability; shrinks each time a notification is ignored.
     */
    private static float sNextNotificationChance;

    public static void Init() {
        SharedPreferences sharedPreferences = MyApplication.instance.getPlayerPrefs();
        // Clears the launch flag, so launchFromNotification must come after Init for the flag to
        // hold.
        sIsFromNotification = false;
        // Missing values default to full chance (1.0) and level 0.
        sNextNotificationChance = sharedPreferences.getFloat("notif_probability", 1.0f);
        mCurLevel = sharedPreferences.getInt("notif_cur_level", 0);
    }

    public static int getCurrentLevel() {
        return mCurLevel;
    }

    /**
     * Priority is coin, then energy, then wakeup.
     */
    public static int getNtfType() {
        // With nothing recorded every counter reads 0, so 0 >= 0 makes the coin check true and
        // coin wins.
        if (shouldShowAutoFillCoinNotify()) {
            return NTF_CATEGORY_COIN_AUTOFILL;
        }

        if (shouldShowAutoFillEnergyNotify()) {
            return NTF_CATEGORY_LIVE_FULL;
        }

        return NTF_CATEGORY_WAKEUP;
    }

    public static void ignoreNotification() {
        reduceProbability();
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    public static boolean isNotificationOn() {
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF", true);
    }

    public static void launchFromNotification(int ntfType) {
        sIsFromNotification = true;
        mNotifyType = ntfType;
    }

    public static void recordCurrentStatus(int collectCoinCnt, int maxCollectCoinCnt, int nextCollectCoinTimeInterval, int energyCnt, int maxEnergyCnt, int nextEnergyTimeInterval) {
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_collect_coin", collectCoinCnt).putInt("notif_max_collect_coin", maxCollectCoinCnt).putInt("notif_next_collect_coin_full_time", nextCollectCoinTimeInterval).putInt("notif_energy", energyCnt).putInt("notif_max_energy", maxEnergyCnt).putInt("notif_next_energy_full_time", nextEnergyTimeInterval).apply();
        Log.e("zf_bug", "recordCurrentStatus coinCollection:" + collectCoinCnt + " maxCoinCollection:" + maxCollectCoinCnt
                + " nextCoinCollectionTime:" + nextCollectCoinTimeInterval + " energy:" + energyCnt + " maxEnergy:" + maxEnergyCnt
                + " nextFullEnergyTime:" + nextEnergyTimeInterval);
    }

    public static void reduceProbability() {
        // Each ignore multiplies by 0.7 with a floor of 0.1: 0.7, 0.49, 0.343, 0.240, 0.168,
        // 0.118, and the seventh call clamps to 0.1.
        sNextNotificationChance *= 0.7f;
        if (sNextNotificationChance < 0.1f) {
            sNextNotificationChance = 0.1f;
        }

        // Persisted so Init reloads the lowered chance after a restart.
        MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
    }

    public static void setIsNotificationOn(int enabledInt) {
        // Only 1 turns notifications on; any other integer turns them off.
        MyApplication.instance.getPlayerPrefs().edit().putBoolean("OPEN_NTF", enabledInt == 1).apply();
    }

    private static boolean shouldShowAutoFillCoinNotify() {
        SharedPreferences sharedPreferences = MyApplication.instance.getPlayerPrefs();

        int collectedCoin = sharedPreferences.getInt("notif_collect_coin", 0);
        int maxCollectCoin = sharedPreferences.getInt("notif_max_collect_coin", 0);
        int collectFullTime = sharedPreferences.getInt("notif_next_collect_coin_full_time", 0);

        // True when the stored count has reached its cap, or when the boot timestamp has reached
        // the stored full time, so both values must share one unit and base.
        return collectedCoin >= maxCollectCoin || UnityPlayerActivity.getBootTimestamp() >= collectFullTime;
    }

    private static boolean shouldShowAutoFillEnergyNotify() {
        SharedPreferences sharedPreferences = MyApplication.instance.getPlayerPrefs();

        int energy = sharedPreferences.getInt("notif_energy", 0);
        int maxEnergy = sharedPreferences.getInt("notif_max_energy", 0);
        int energyFullTime = sharedPreferences.getInt("notif_next_energy_full_time", 0);

        return energy >= maxEnergy || UnityPlayerActivity.getBootTimestamp() >= energyFullTime;
    }

    public static boolean shouldShowNotification(Context context, int baseLevel, int hoursBeforeBase, int hoursAfterBase) {
        long lastNotificationTimeMs = NotificationUtil.getLastNotificationShowTime();
        // Holds hours until the conversion below; 12 is used unless all three arguments are
        // positive.
        long cooldownTimeMs = 12;

        if(baseLevel > 0 && hoursBeforeBase > 0 && hoursAfterBase > 0) {
            // With baseLevel 10, before 6 and after 24, level 5 gets a 6-hour cooldown and level
            // 10 or above gets 24 hours.
            cooldownTimeMs = mCurLevel < baseLevel ? hoursBeforeBase : hoursAfterBase;
        }

        // hours to milliseconds
        cooldownTimeMs *= 3600000;

        // The game must also not be running, and the gap must be strictly greater than the
        // cooldown; a last time of 0 passes at once.
        return !UnityPlayerActivity.mIsRunning && System.currentTimeMillis() - lastNotificationTimeMs > cooldownTimeMs;
    }

    public static void showNtfOfType(int type) {
        String title;
        String content;
        int randomIndex;

        switch(type) {
            // Wakeup and any unknown type land here; getRandomIndex(1) always yields 0.
            default: {
                randomIndex = NotificationUtil.getRandomIndex(1);
                title = NotificationText.getWakeupTitle(MyApplication.instance, randomIndex);
                content = NotificationText.getWakeupContent(MyApplication.instance, randomIndex);

                NotificationText.postNotification(MyApplication.instance, type, title, content);
                break;
            }
            case NTF_CATEGORY_LIVE_FULL: {
                randomIndex = NotificationUtil.getRandomIndex(2);
                title = NotificationText.getEnergyTitle(MyApplication.instance, randomIndex);
                content = NotificationText.getEnergyContent(MyApplication.instance, randomIndex);

                NotificationText.postNotification(MyApplication.instance, type, title, content);
                break;
            }
            case NTF_CATEGORY_COIN_AUTOFILL: {
                randomIndex = NotificationUtil.getRandomIndex(2);
                title = NotificationText.getCoinTitle(MyApplication.instance, randomIndex);
                content = NotificationText.getCoinContent(MyApplication.instance, randomIndex);

                NotificationText.postNotification(MyApplication.instance, type, title, content);
                break;
            }
        }

        // Recorded after every post, which restarts the cooldown checked by
        // shouldShowNotification.
        NotificationUtil.recordLastNotificationShowTime();
    }
}
