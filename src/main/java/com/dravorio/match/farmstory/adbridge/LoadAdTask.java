/*
 * Runnable that passes its ad type to AdManager.loadAd when run, so the load can be posted to the
 * UI thread.
 */
package com.dravorio.match.farmstory.adbridge;

final class LoadAdTask implements Runnable {
    final  int adType;
    LoadAdTask(int adType) {
        this.adType = adType;
    }
    @Override
    public void run() {
        AdManager.loadAd(adType);
    }
}
