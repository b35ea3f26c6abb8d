/*
 * Background task that asks PurchaseVerifyRequest about one purchase token and maps the reply to a
 * VerifyListener call. Mode 1 reads consumptionState from the reply's data object, and mode 2
 * reads paymentState. Either value stays -1 when the reply is null or the field cannot be read.
 * After the reply, the task cancels the activity's pending verify-timeout message; when a listener
 * was given, it also clears the activity's mVerifyListener, so a late timeout finds nothing to
 * call.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.billing.PurchaseVerifyRequest;

import base.common.core.util.BackgroundTask;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseVerifyTask extends BackgroundTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final int mode;
    final String productId;
    final String purchaseToken;
    final PaymentBillingListener.VerifyListener listener;

    PurchaseVerifyTask(UnityPlayerActivity activity, int mode, String productId, String purchaseToken, PaymentBillingListener.VerifyListener listener) {
        super();
        this.activity = activity;
        this.mode = mode;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return (new PurchaseVerifyRequest(this.activity)).fetch(String.valueOf(this.mode), this.productId, this.purchaseToken);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        int consumptionState = -1;
        int paymentState = -1;
        if (result != null) {
            try {
                JSONObject data = result.getJSONObject("data");
                if (data != null) {
                    if (this.mode == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (this.mode == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.activity.mVerifyHandler.removeMessages(UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT);
        if (this.listener != null) {
            if (this.mode == 1) {
                // Mode 1: 0 means verified, -1 (no usable reply) is treated as a timeout, and any
                // other value is cheating; for example, a state of 1 calls onCheating with 1.
                if (consumptionState == 0) {
                    this.listener.onVerified(this.purchaseToken, consumptionState);
                } else if (consumptionState == -1) {
                    this.listener.onTimeout(this.purchaseToken);
                } else {
                    this.listener.onCheating(this.purchaseToken, consumptionState);
                }
            } else if (this.mode == 2) {
                // Mode 2: a paymentState of 1 or 2 means verified and 0 is treated as a timeout;
                // anything else, including -1 from a missing or unreadable reply, is cheating.
                if (paymentState != 2 && paymentState != 1) {
                    if (paymentState == 0) {
                        this.listener.onTimeout(this.purchaseToken);
                    } else {
                        this.listener.onCheating(this.purchaseToken, consumptionState);
                    }
                } else {
                    this.listener.onVerified(this.purchaseToken, consumptionState);
                }
            }

            this.activity.mVerifyListener = null;
        }

    }
}
