/*
 * Passes sku details to the activity's addSkuDetails only when the billing response is OK; with
 * any other response code, the list is dropped without notice.
 */
package com.dravorio.match.farmstory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            this.activity.addSkuDetails(skuDetailsList);
        }

    }
}
