/*
 * Billing manager listener that turns purchase updates into Unity PaymentSuccess or PaymentFailure
 * messages. Skus listed as no-ads go straight to success handling. Other purchases go through
 * verifyPurchase, which either confirms the token at once or, when sVerifyEnabled is set, sends it
 * to the activity's verifyIap with a PurchaseVerifyCallback. Confirmed tokens are kept in
 * pendingPurchases, mapped to their sku, and onVerificationResult looks them up to finish the
 * purchase. The verificationPaused flag is set by pauseVerification and cleared by any failure or
 * any success on a listed sku; it decides whether listed skus also send PaymentSuccess.
 */
package com.dravorio.match.farmstory;

import android.text.TextUtils;

import com.dravorio.match.farmstory.analytics.AnalyticsHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dravorio.match.farmstory.billing.BillingSkus;
import com.dravorio.match.farmstory.billing.manager.BillingManager;
import com.dravorio.match.farmstory.billing.manager.IStateListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentBillingListener implements BillingManager.ManagerListener {
    IStateListener billingHelper;
    /**
     * Maps purchase token to sku for tokens passed to confirm; created lazily in verifyPurchase
     * and also filled by PurchaseVerifyCallback.
     */
    HashMap<String, String> pendingPurchases;
    /**
     * Holds purchase tokens already sent to verifyIap; entries are only ever added here.
     */
    private ArrayList<String> verifyingSkus;
    /**
     * Set by PurchaseVerifyCallback on a verified or cheating result; while true, a later timeout
     * counts as a failure.
     */
    boolean cheatDetected;
    private boolean verificationPaused;

    public PaymentBillingListener(IStateListener billingHelper) {
        this.billingHelper = billingHelper;
    }

    public void pauseVerification() {
        this.verificationPaused = true;
    }

    public void resumeVerification() {
        this.verificationPaused = false;
    }

    private void consumePurchase(String sku) {
        boolean isListed = BillingSkus.getNoAdsSkus().contains(sku);
        // Example: a no-ads sku while not paused sends no Unity message and only resumes
        // verification; a sku not on the list always reports success.
        if (this.verificationPaused || !isListed) {
            AnalyticsHelper.sendRealTimeEvents("pay", sku, "consume");
            UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentSuccess", sku);
        }

        if (isListed) {
            this.resumeVerification();
        }

    }

    private void handlePurchaseSuccess(String sku) {
        this.consumePurchase(sku);
        this.billingHelper.onPurchaseSuccess(sku);
    }

    @Override
    public void onBillingClientSetupFinished() {
        this.billingHelper.notifyBillingManagerReady();
    }

    @Override
    public void onVerificationResult(String purchaseToken, int result) {
        // Any non-OK result, a missing map or an unknown token falls through to a failure with an
        // empty sku.
        if (result == BillingClient.BillingResponse.OK && this.pendingPurchases != null) {
            String sku = this.pendingPurchases.get(purchaseToken);
            if (sku != null) {
                this.handlePurchaseSuccess(sku);
                return;
            }
        }

        this.notifyPaymentFailure("");
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        String skus = "";
        // Skus are collected into a comma-terminated string, e.g. "a,b," for two purchases, and
        // sent as one analytics event after the loop.
        if (purchases != null && purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                String purchaseToken = purchase.getPurchaseToken();
                skus = skus + sku + ",";
                if (BillingSkus.isNoAdsSku(sku)) {
                    if (UnityPlayerActivity.sPlayerActivity != null) {
                        UnityPlayerActivity.getRemoveAdsUnlocked();
                    }

                    this.handlePurchaseSuccess(sku);
                } else {
                    this.verifyPurchase(sku, purchaseToken, purchase.getOrderId());
                }
            }

            if (!TextUtils.isEmpty(skus)) {
                AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", skus);
            }
        } else if (this.verificationPaused) {
            this.notifyPaymentFailure("");
        }

    }

    public void notifyPaymentFailure(String sku) {
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "PaymentFailure", sku);
        // Resuming here means every failure clears the paused state.
        this.resumeVerification();
    }

    public void verifyPurchase(String sku, String purchaseToken, String orderId) {
        if (this.pendingPurchases == null) {
            this.pendingPurchases = new HashMap<>();
        }

        // With verification off, the token is recorded and confirmed directly, and completion then
        // comes through onVerificationResult.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            this.pendingPurchases.put(purchaseToken, sku);
            this.billingHelper.getBillingManager().confirm(purchaseToken);
        } else {
            // Each purchase token is sent for verification only once
            if (this.verifyingSkus == null) {
                this.verifyingSkus = new ArrayList<>();
            } else if (this.verifyingSkus.contains(purchaseToken)) {
                return;
            }

            this.verifyingSkus.add(purchaseToken);
            AnalyticsHelper.sendRealTimeEvents("verification", "check", sku + "@" + purchaseToken + "@" + orderId);
            // The callback keeps sku and orderId so its result handlers can record and report them
            // alongside the token.
            UnityPlayerActivity.sPlayerActivity.verifyIap(1, sku, purchaseToken, new PurchaseVerifyCallback(this, sku, orderId));
        }

    }

    /**
     * Outcome of a server check on one purchase token: verified, flagged as cheating, or no answer
     * in time.
     */
    public interface VerifyListener {
        void onVerified(String purchaseToken, int state);

        void onCheating(String purchaseToken, int state);

        void onTimeout(String purchaseToken);
    }
}
