/*
 * Stand-in for the maker's ad SDK's interstitial ads. They have no listener: a load puts a
 * placeholder ad in the cache under the SDK's interstitial placement, 1001, and posts the loaded
 * event on EventBus; a show uses it up and posts the closed event.
 */
package lib.sdk.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import de.greenrobot.event.EventBus;

import lib.sdk.ads.base.AdCache;
import lib.sdk.ads.base.entity.AdItem;

public class InterstitialAdLoader {
    public static final int PLACEMENT = 1001;

    private final int adType;

    public InterstitialAdLoader(Activity activity, int adType) {
        this.adType = adType;
    }

    public void load() {
        AdCache.getInstance().put(PLACEMENT, new AdItem(adType, null));
        Log.i("StandIn", "InterstitialAdLoader.load " + adType);
        EventBus.getDefault().post(new b.c.a.a.d_2(adType));
    }

    public boolean show(int type) {
        if (AdCache.getInstance().take(PLACEMENT) == null) {
            return false;
        }
        Log.i("StandIn", "InterstitialAdLoader.show " + type);
        EventBus.getDefault().post(new b.c.a.a.c_2(type));
        return true;
    }
}
