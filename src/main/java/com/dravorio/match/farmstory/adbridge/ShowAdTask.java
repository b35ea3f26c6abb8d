/*
 * Runnable that hands its ad type to AdManager.showAd when run, and the boolean result is dropped.
 */
package com.dravorio.match.farmstory.adbridge;

final class ShowAdTask implements Runnable {
    final int adType;

    ShowAdTask(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.showAd(adType);
    }
}
