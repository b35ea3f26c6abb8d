/*
 * Shows the activity's banner container and loads a banner ad into it. The first run builds the
 * AdView lazily, stores it in the activity's mAdview field and adds it to the container. Each
 * later run reuses that view and only issues a new request.
 */
package com.dravorio.match.farmstory;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class AdBannerLoader implements Runnable {

    final UnityPlayerActivity activity;

    AdBannerLoader(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mBannerContainer.setVisibility(View.VISIBLE);
        if (activity.mAdview == null) {
            String placement = activity.getBannerPlacement();
            // With no placement the method returns before any AdView exists, so the next run tries
            // creation again. The container was already made visible above.
            if (TextUtils.isEmpty(placement)) {
                return;
            }
            activity.mAdview = new AdView(activity.getApplicationContext());
            activity.mAdview.setAdSize(AdSize.BANNER);
            activity.mAdview.setAdUnitId(placement);
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.mAdview.setAdListener(new BannerAdListener(this));
            activity.mAdview.loadAd(adRequest);
            activity.mBannerContainer.addView(activity.mAdview);
        } else {
            activity.mAdview.loadAd(new AdRequest.Builder().build());
        }
    }
}
