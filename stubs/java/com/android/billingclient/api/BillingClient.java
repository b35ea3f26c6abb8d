/*
 * Stand-in for Google Play Billing's client. There is no store here: it connects at once, prices
 * products from the catalogue in stubs/resources/billing_catalogue.json, finds no purchases, ends
 * every purchase flow unpaid (cancelled, no purchase) and consumes any token it is given. Results
 * arrive on the main thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * This is empty here, whereas the real client closes its connection to the Play Store service.
     */
    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            JSONObject catalogue = readCatalogue();
            for (String sku : params.getSkusList()) {
                if (catalogue.has(sku)) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku)
                            .put("type", params.getType()).put("price", catalogue.getString(sku)).toString()));
                }
            }
        } catch (JSONException e) {
            main.post(() -> listener.onSkuDetailsResponse(BillingResponse.ERROR, null));
            return;
        }
        main.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("StandIn", "BillingClient.launchBillingFlow " + params.getSku() + ": unpaid");
        main.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    /**
     * This always returns an empty OK result, whereas the real client returns the user's owned
     * purchases of that type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, Collections.<Purchase>emptyList());
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        // Any non-empty token is consumed here, whereas the real client fails for tokens the store
        // does not know.
        final int code = purchaseToken == null || purchaseToken.isEmpty() ? BillingResponse.ERROR : BillingResponse.OK;
        Log.i("StandIn", "BillingClient.consumeAsync " + purchaseToken + ": " + code);
        main.post(() -> listener.onConsumeResponse(code, purchaseToken));
    }

    private static JSONObject readCatalogue() throws JSONException {
        InputStream in = BillingClient.class.getResourceAsStream("/billing_catalogue.json");
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next());
        }
    }
}
