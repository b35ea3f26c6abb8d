/*
 * Stand-in for an AdMob banner. There is no ad network here: a load shows a plain yellow bar
 * where the ad would be and reports it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("StandIn", "AdView.loadAd " + adUnitId);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
