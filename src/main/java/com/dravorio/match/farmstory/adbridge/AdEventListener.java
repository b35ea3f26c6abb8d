/*
 * Receives ad SDK callbacks for one ad type and forwards them to Unity through UnityAdBridge,
 * passing the stored type as the argument. Loaded, ready and failed callbacks also drop the type
 * from AdManager.pendingAdTypes, which preloadRewardedAd fills, so the set holds only loads still
 * waiting for an outcome. Clicks are also reported through FirebaseAnalyticsHelper when AdManager
 * has an activity. The event, info, shown and completed callbacks are left empty.
 */
package com.dravorio.match.farmstory.adbridge;

import com.dravorio.match.farmstory.analytics.FirebaseAnalyticsHelper;

import lib.sdk.ads.base.entity.AdItem;
import lib.sdk.ads.base.listener.AdListener;
import lib.sdk.ads.base.load.LoadedAd;

import org.json.JSONObject;

final class AdEventListener implements AdListener {
    final int adType;

    AdEventListener(int adType) {
        this.adType = adType;
    }

    @Override
    public void onRewarded() {
        UnityAdBridge.onAdRewarded(adType);
    }

    @Override
    public void onAdLoaded(LoadedAd loadedAd) {
        UnityAdBridge.onAdLoaded(adType);
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdClicked(AdItem ad) {
        UnityAdBridge.onAdClicked(adType);
        if (AdManager.getActivity() != null) {
            // getInstance receives the activity before the static send call, and its return value
            // is not kept.
            FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
            FirebaseAnalyticsHelper.sendAdClickEvent(adType);
        }
    }

    @Override
    public void onAdEvent(AdItem ad, int code, JSONObject data) {
    }

    @Override
    public void onAdInfo(int code, String message, String extra) {
    }

    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adType);
    }

    @Override
    public void onAdShown(AdItem ad) {
    }

    @Override
    public void onAdCompleted() {

    }

    @Override
    public void onAdReady(AdItem ad) {
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdFailed(int code) {
        UnityAdBridge.onAdFailure(adType);
        AdManager.pendingAdTypes.remove(adType);
    }
}
