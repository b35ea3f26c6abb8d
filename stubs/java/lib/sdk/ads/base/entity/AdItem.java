/*
 * Stand-in for one ad of the maker's ad SDK. There is no ad network here: an ad is a placeholder
 * that remembers its type and who to tell about it.
 */
package lib.sdk.ads.base.entity;

import lib.sdk.ads.base.listener.AdListener;

public class AdItem {
    public final int adType;
    public final AdListener listener;

    public AdItem(int adType, AdListener listener) {
        this.adType = adType;
        this.listener = listener;
    }
}
