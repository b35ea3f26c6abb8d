package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.billing.PurchaseVerifyRequest;

class PurchaseVerifyTask extends b.c.d.f.g_2<Void, Void, h.a.c.e_2> {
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
    protected h.a.c.e_2 a(Void... params) {
        return (new PurchaseVerifyRequest(this.activity)).verify(String.valueOf(this.mode), this.productId, this.purchaseToken);
    }

    @Override
    protected void b(h.a.c.e_2 result) {
        super.b(result);
        int consumptionState = -1;
        int paymentState = -1;
        if (result != null) {
            try {
                h.a.c.e_2 data = result.d("data");
                if (data != null) {
                    if (this.mode == 1) {
                        consumptionState = data.c("consumptionState");
                    } else if (this.mode == 2) {
                        paymentState = data.c("paymentState");
                    }
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }

        this.activity.mVerifyHandler.removeMessages(5000);
        PaymentBillingListener.VerifyListener verifyListener = this.listener;
        if (verifyListener != null) {
            int verifyMode = this.mode;
            if (verifyMode == 1) {
                if (consumptionState == 0) {
                    verifyListener.onVerified(this.purchaseToken, consumptionState);
                } else if (consumptionState == -1) {
                    verifyListener.onTimeout(this.purchaseToken);
                } else {
                    verifyListener.onCheating(this.purchaseToken, consumptionState);
                }
            } else if (verifyMode == 2) {
                if (paymentState != 2 && paymentState != 1) {
                    if (paymentState == 0) {
                        verifyListener.onTimeout(this.purchaseToken);
                    } else {
                        verifyListener.onCheating(this.purchaseToken, consumptionState);
                    }
                } else {
                    this.listener.onVerified(this.purchaseToken, consumptionState);
                }
            }

            this.activity.mVerifyListener = null;
        }

    }
}
