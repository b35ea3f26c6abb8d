/* Stand-in for the maker's ad SDK's pool of ready rewarded ads, one per placement. */
package lib.sdk.ads.pool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.sdk.ads.base.entity.AdItem;

public class AdPool {
    private static final Map<Integer, AdItem> READY = new ConcurrentHashMap<>();

    public static AdItem get(int placement) {
        return READY.get(placement);
    }

    public static void put(int placement, AdItem ad) {
        READY.put(placement, ad);
    }

    public static AdItem take(int placement) {
        return READY.remove(placement);
    }
}
