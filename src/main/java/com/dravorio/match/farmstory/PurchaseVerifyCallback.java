package com.dravorio.match.farmstory;

import android.text.TextUtils;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;

class PurchaseVerifyCallback implements PaymentBillingListener.VerifyListener {
    final PaymentBillingListener owner;
    final String sessionId;
    final String receipt;

    PurchaseVerifyCallback(PaymentBillingListener owner, String sessionId, String receipt) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.receipt = receipt;
    }

    @Override
    public void onVerified(String purchaseToken, int state) {
        this.owner.pendingPurchases.put(purchaseToken, this.sessionId);
        this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", this.sessionId + "@" + purchaseToken + "@" + this.receipt + "@" + state);
        this.owner.cheatDetected = false;
    }

    @Override
    public void onCheating(String purchaseToken, int state) {
        this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
        this.owner.notifyPaymentFailure(this.sessionId);
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", this.sessionId + "@" + purchaseToken + "@" + this.receipt + "@" + state);
        this.owner.cheatDetected = true;
    }

    @Override
    public void onTimeout(String purchaseToken) {
        // A timeout only counts as success if no cheating was seen and the order id looks like a Play order
        if (this.owner.cheatDetected || !TextUtils.isEmpty(this.receipt) && !this.receipt.startsWith("GPA")) {
            this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
            this.owner.notifyPaymentFailure(this.sessionId);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", this.sessionId + "@" + purchaseToken + "@" + this.receipt);
        } else {
            this.owner.pendingPurchases.put(purchaseToken, this.sessionId);
            this.owner.billingHelper.getBillingManager().confirm(purchaseToken);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", this.sessionId + "@" + purchaseToken + "@" + this.receipt);
        }

    }
}
