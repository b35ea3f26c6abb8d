/* Stand-in for the maker's ad SDK's load result. */
package lib.sdk.ads.base.load;

import lib.sdk.ads.base.entity.AdItem;

public class LoadedAd {
    public final AdItem ad;

    public LoadedAd(AdItem ad) {
        this.ad = ad;
    }
}
