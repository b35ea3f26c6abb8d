/*
 * Static entry points between Unity and the ad layer. Readiness queries call AdManager directly on
 * the caller's thread. Load, show and log requests are wrapped in SafeRunnable and posted to the
 * activity's UI thread. The On methods send the ad type as a decimal string to the Unity object
 * AndroidAdBridge(Clone), invoking the method named in each call.
 */
package com.dravorio.match.farmstory.adbridge;

import android.app.Activity;

import com.dravorio.match.farmstory.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

/*
  unity调用广告SDK
 */
public class UnityAdBridge {

    public static boolean isAdLoaded(int adType) {
        return AdManager.isAdLoaded(adType);
    }

    public static boolean isAdLoadedWhenShow(int adType) {
        return AdManager.isAdLoadedWhenShow(adType);
    }

    public static boolean isLoadAdOnVideoClose(int adType) {
        return AdManager.shouldLoadAdOnVideoClose(adType);
    }

    public static void loadAd(int adType) {
        runSafelyOnUiThread(new LoadAdTask(adType));
    }

    public static void logMsg(String obj) {
        runSafelyOnUiThread(new LogTask(obj));
    }

    public static void onAdClicked(int adType) {
        // UnitySendMessage takes only string arguments, hence String.valueOf, so type 2 arrives as
        // "2".
        UnityPlayer.UnitySendMessage("AndroidAdBridge(Clone)",
                "OnAdClicked", String.valueOf(adType));
    }

    public static void onAdClosed(int adType) {
        UnityPlayer.UnitySendMessage("AndroidAdBridge(Clone)",
                "OnAdClosed", String.valueOf(adType));
    }

    public static void onAdFailure(int adType) {
        UnityPlayer.UnitySendMessage("AndroidAdBridge(Clone)",
                "OnAdFailure",
                String.valueOf(adType));
    }

    public static void onAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AndroidAdBridge(Clone)",
                "OnAdLoaded",
                String.valueOf(adType));
    }

    public static void onAdRewarded(int adType) {
        UnityPlayer.UnitySendMessage("AndroidAdBridge(Clone)",
                "OnAdRewarded",
                String.valueOf(adType));
    }

    private static void runSafelyOnUiThread(final Runnable runnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // Without an activity the task is dropped silently, so load, show and log calls made
        // before the activity exists have no effect.
        if (activity == null) return;
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    public static void showAd(int adType) {
        runSafelyOnUiThread(new ShowAdTask(adType));
    }
}
