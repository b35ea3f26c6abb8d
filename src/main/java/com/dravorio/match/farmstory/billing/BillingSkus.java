/*
 * Holds fixed lists of in-app product ids, with lookups that tell whether an id removes ads and
 * how many purchases an id counts for.
 */
package com.dravorio.match.farmstory.billing;

import java.util.Arrays;
import java.util.List;

/**
 * The game's in-app products. Every pack counts once towards the purchase total.
 */
public class BillingSkus {
    private static final List<String> IN_APP_SKUS = Arrays.asList(
            "farm_coins_small", "farm_coins_medium", "farm_coins_large", "farm_remove_ads");
    private static final List<String> NO_ADS_SKUS = Arrays.asList("farm_remove_ads");

    public static List<String> getInAppSkus() {
        return IN_APP_SKUS;
    }

    public static List<String> getNoAdsSkus() {
        return NO_ADS_SKUS;
    }

    public static boolean isNoAdsSku(String sku) {
        return NO_ADS_SKUS.contains(sku);
    }

    /**
     * Gives 1 for any listed id, for example farm_coins_large, and 0 for any other id, null
     * included.
     */
    public static int getIapCount(String sku) {
        return IN_APP_SKUS.contains(sku) ? 1 : 0;
    }
}
