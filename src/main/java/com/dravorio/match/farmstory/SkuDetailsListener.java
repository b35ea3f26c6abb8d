package com.dravorio.match.farmstory;

import java.util.List;

class SkuDetailsListener implements com.android.billingclient.api.x {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int responseCode, List<com.android.billingclient.api.u> skuDetailsList) {
        if (responseCode == 0) {
            this.activity.addSkuDetails(skuDetailsList);
        }

    }
}
