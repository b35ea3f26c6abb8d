/*
 * Static ad control used by the Unity bridge: type 2 is handled as a rewarded ad and every other
 * type as an interstitial. The public load, readiness and show calls first need
 * UnityPlayerActivity.sPlayerActivity to be set and AppInfo.canRequestAds to allow requests. If
 * either check fails they return early or return false. Interstitial preloads are throttled by a
 * timestamp kept in preferences, while readiness checks look in AdPool and then in AdCache.
 */
package com.dravorio.match.farmstory.adbridge;

import android.app.Activity;

import com.dravorio.match.farmstory.UnityPlayerActivity;
import com.dravorio.match.farmstory.util.PrefsHelper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import lib.sdk.ads.base.AdCache;
import lib.sdk.ads.interstitial.InterstitialAdLoader;
import lib.sdk.ads.pool.AdPool;
import lib.sdk.ads.reward.RewardAdLoader;
import lib.sdk.util.device.AppInfo;

public class AdManager {
    /**
     * Holds the types whose rewarded load was started and has not yet been answered.
     * AdEventListener removes entries from its callbacks, and the copy-on-write set allows adds
     * and removes from different threads without outside locking.
     */
    static Set<Integer> pendingAdTypes = new CopyOnWriteArraySet<>();

    static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }

    private static long getLastAdLoadTime() {
        return PrefsHelper.getLong(getActivity(), "last_ad_load_time");
    }

    private static boolean useReplacementPlacement() {
        return true;
    }

    public static void loadAd(int adType) {
        if (getActivity() == null) {
            return;
        }
        if (!AppInfo.canRequestAds(getActivity())) return;
        if (adType == 2) {
            preloadRewardedAd(adType);
        } else {
            preloadInterstitialAd(adType);
        }
    }

    private static boolean isAdIntervalPassed() {
        // Example: a load stamped at 100000 ms allows the next one only once the clock passes
        // 130000 ms. The comparison is strict, so exactly 30 s later is still too early.
        return System.currentTimeMillis() - getLastAdLoadTime() > 30 * 1000;
    }

    private static void saveLastAdLoadTime() {
        PrefsHelper.setLong(getActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    public static boolean shouldLoadAdOnVideoClose(int adType) {
        return true;
    }

    private static void preloadRewardedAd(int adType) {
        if (getActivity() == null) {
            return;
        }
        RewardAdLoader loader = new RewardAdLoader(getActivity(), adType);
        loader.setListener(new AdEventListener(adType));
        loader.load();
        pendingAdTypes.add(adType);
    }

    public static boolean isAdLoaded(int adType) {
        if (getActivity() == null) return false;
        if (!AppInfo.canRequestAds(getActivity())) return false;
        int targetAdType = adType;
        // non-reward ad types are looked up under placement 1001
        if (useReplacementPlacement() && adType != 2) {
            targetAdType = 1001;
        }
        // isAdEnabled returns true for every type, so this check reduces to an AdPool lookup, and
        // a miss falls through to AdCache under the same key. For type 5, both lookups use 1001.
        if (isAdEnabled(adType) && AdPool.get(targetAdType) != null) {
            return true;
        }
        return AdCache.getInstance().get(targetAdType) != null;
    }

    public static boolean isAdLoadedWhenShow(int adType) {
        return isAdLoaded(adType);
    }

    public static boolean isAdEnabled(int adType) {
        return true;
    }

    public static boolean showAd(int adType) {
        if (getActivity() == null) {
            return false;
        }
        if (!AppInfo.canRequestAds(getActivity())) {
            return false;
        }
        if (adType != 2) {
            InterstitialAdLoader loader = new InterstitialAdLoader(getActivity(), adType);
            return loader.show(adType);
        } else {
            RewardAdLoader loader = new RewardAdLoader(getActivity(), adType);
            return loader.show();
        }
    }

    private static void preloadInterstitialAd(int adType) {
        // One shared preference key throttles all interstitial types. The stamp is written after
        // load is called, not when the load succeeds, so a failed load still blocks the next 30 s.
        // The activity null check happens in loadAd, before this method is called.
        if (!isAdIntervalPassed()) return;
        InterstitialAdLoader loader = new InterstitialAdLoader(getActivity(), adType);
        loader.load();
        saveLastAdLoadTime();
    }
}
