/*
 * Handles banner ad events from the AdView that AdBannerLoader builds. Only load failures are
 * handled, and each one is logged with its error code under the tag zf_bug.
 */
package com.dravorio.match.farmstory;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the banner AdView that AdBannerLoader creates.
 */
class BannerAdListener extends AdListener {
    final AdBannerLoader loader;

    BannerAdListener(AdBannerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("zf_bug", "banner failed to load: " + errorCode);
    }
}
