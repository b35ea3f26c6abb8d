/*
 * Handles the server verification result for one purchase on behalf of PaymentBillingListener.
 * Every outcome confirms the purchase token with the billing manager. A verified result, or a
 * timeout accepted as success, also records the token in pendingPurchases so onVerificationResult
 * can finish the sale; cheating, or a timeout treated as failure, reports PaymentFailure instead.
 * Verified and cheating results set the owner's shared cheatDetected flag, which timeouts read,
 * and each outcome sends an analytics event joining sku, token and order id with "@".
 */
package com.dravorio.match.farmstory;

import android.text.TextUtils;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;

class PurchaseVerifyCallback implements PaymentBillingListener.VerifyListener {
    final PaymentBillingListener owner;
    final String sku;
    final String orderId;

    PurchaseVerifyCallback(PaymentBillingListener owner, String sku, String orderId) {
        this.owner = owner;
        this.sku = sku;
        this.orderId = orderId;
    }

    @Override
    public void onVerified(String purchaseToken, int state) {
        // The token is put in the map before confirm, so it is present whenever
        // onVerificationResult looks it up; verifyPurchase creates the map before this callback
        // exists.
        this.owner.pendingPurchases.put(purchaseToken, this.sku);
        this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", this.sku + "@" + purchaseToken + "@" + this.orderId + "@" + state);
        this.owner.cheatDetected = false;
    }

    @Override
    public void onCheating(String purchaseToken, int state) {
        this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
        this.owner.notifyPaymentFailure(this.sku);
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", this.sku + "@" + purchaseToken + "@" + this.orderId + "@" + state);
        this.owner.cheatDetected = true;
    }

    @Override
    public void onTimeout(String purchaseToken) {
        // A timeout only counts as success if no cheating was seen and the order id looks like a Play order
        if (this.owner.cheatDetected || !TextUtils.isEmpty(this.orderId) && !this.orderId.startsWith("GPA")) {
            this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
            this.owner.notifyPaymentFailure(this.sku);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", this.sku + "@" + purchaseToken + "@" + this.orderId);
        } else {
            this.owner.pendingPurchases.put(purchaseToken, this.sku);
            this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", this.sku + "@" + purchaseToken + "@" + this.orderId);
        }

    }
}
