/*
 * Wraps a BillingClient for one activity. The constructor builds the client with itself as the
 * purchase listener, starts connecting at once and records the setup result code. Purchase
 * updates, whether from the billing flow or from queryPurchases, go to the ManagerListener, and so
 * does each consumption result. Callers should wait for onBillingClientSetupFinished before
 * querying or buying. After destroy the client is null, so any call other than destroy would throw
 * NullPointerException.
 */
package com.dravorio.match.farmstory.billing.manager;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Connects the billing client on creation and hands its results to the ManagerListener: ready once
 * connected, every purchase update, and the result code of each consumption.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * The owner implements these callbacks. onVerificationResult gets a consumption's token and
     * billing response code, and onPurchasesUpdated may get null.
     */
    public interface ManagerListener {
        void onBillingClientSetupFinished();

        void onVerificationResult(String purchaseToken, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final ManagerListener listener;
    private BillingClient billingClient;
    /**
     * -1 means there is no connection yet or it was lost. Otherwise the field holds the last setup
     * response code, including failure codes.
     */
    private int billingClientResponseCode = -1;

    public BillingManager(Activity activity, ManagerListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                billingClientResponseCode = responseCode;
                // Only a successful setup notifies the listener. A failed setup only leaves its
                // code for getBillingClientResponseCode to return.
                if (responseCode == BillingResponse.OK) {
                    BillingManager.this.listener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here, so the code stays -1 until a new connection reports in.
                billingClientResponseCode = -1;
            }
        });
    }

    /**
     * A cancelled or failed flow is handed on as no purchases.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        listener.onPurchasesUpdated(responseCode == BillingResponse.OK ? purchases : null);
    }

    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A failed query reports nothing at all, while a failed purchase update is reported as
        // null.
        if (result.getResponseCode() == BillingResponse.OK) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener skuListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, skuListener);
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Consumes the purchase and reports the consumption's result code for its token.
     */
    public void confirm(String purchaseToken) {
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // The token passed on is the one the billing client returns with the result.
                listener.onVerificationResult(token, responseCode);
            }
        });
    }

    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
