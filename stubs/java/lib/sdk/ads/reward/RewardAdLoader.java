/*
 * Stand-in for the maker's ad SDK's rewarded ads. A load puts a placeholder ad in the pool under
 * its type and reports it to the listener; a show uses it up and reports it shown, rewarded and
 * closed to the listener that loaded it.
 */
package lib.sdk.ads.reward;

import android.app.Activity;
import android.util.Log;

import lib.sdk.ads.base.entity.AdItem;
import lib.sdk.ads.base.listener.AdListener;
import lib.sdk.ads.base.load.LoadedAd;
import lib.sdk.ads.pool.AdPool;

public class RewardAdLoader {
    private final int adType;
    private AdListener listener;

    public RewardAdLoader(Activity activity, int adType) {
        this.adType = adType;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdItem ad = new AdItem(adType, listener);
        AdPool.put(adType, ad);
        Log.i("StandIn", "RewardAdLoader.load " + adType);
        if (listener != null) {
            listener.onAdLoaded(new LoadedAd(ad));
            listener.onAdReady(ad);
        }
    }

    public boolean show() {
        AdItem ad = AdPool.take(adType);
        if (ad == null) {
            return false;
        }
        Log.i("StandIn", "RewardAdLoader.show " + adType);
        if (ad.listener != null) {
            ad.listener.onAdShown(ad);
            ad.listener.onAdCompleted();
            ad.listener.onRewarded();
            ad.listener.onAdClosed();
        }
        return true;
    }
}
