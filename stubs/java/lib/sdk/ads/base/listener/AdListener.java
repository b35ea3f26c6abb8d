/* Stand-in for the maker's ad SDK's listener. */
package lib.sdk.ads.base.listener;

import lib.sdk.ads.base.entity.AdItem;
import lib.sdk.ads.base.load.LoadedAd;

import org.json.JSONObject;

public interface AdListener {
    void onRewarded();

    void onAdLoaded(LoadedAd loadedAd);

    void onAdClicked(AdItem ad);

    void onAdEvent(AdItem ad, int code, JSONObject data);

    void onAdInfo(int code, String message, String extra);

    void onAdClosed();

    void onAdShown(AdItem ad);

    void onAdCompleted();

    void onAdReady(AdItem ad);

    void onAdFailed(int code);
}
