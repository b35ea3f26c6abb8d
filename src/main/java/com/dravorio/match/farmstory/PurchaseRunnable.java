/*
 * Runnable that starts an "inapp" purchase of the stored sku on the activity singleton.
 */
package com.dravorio.match.farmstory;

final class PurchaseRunnable implements Runnable {
    final String sku;

    PurchaseRunnable(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(this.sku, "inapp");
    }
}
