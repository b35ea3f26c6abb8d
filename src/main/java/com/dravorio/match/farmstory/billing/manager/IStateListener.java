package com.dravorio.match.farmstory.billing.manager;

/**
 * What the billing side needs from the activity that hosts the purchases.
 */
public interface IStateListener {
    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
