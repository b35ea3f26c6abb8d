/* Stand-in for the maker's ad SDK's cache of ready interstitial ads, one per placement. */
package lib.sdk.ads.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.sdk.ads.base.entity.AdItem;

public class AdCache {
    private static final AdCache INSTANCE = new AdCache();

    private final Map<Integer, AdItem> ready = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public AdItem get(int placement) {
        return ready.get(placement);
    }

    public void put(int placement, AdItem ad) {
        ready.put(placement, ad);
    }

    public AdItem take(int placement) {
        return ready.remove(placement);
    }
}
