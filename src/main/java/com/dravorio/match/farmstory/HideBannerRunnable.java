/*
 * Runnable that hides the banner container and clears isShowBanner; because it touches a view, it
 * belongs on the UI thread.
 */
package com.dravorio.match.farmstory;

import android.view.View;

final class HideBannerRunnable implements Runnable {
    HideBannerRunnable() {
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
        UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
    }
}
