/*
 * Runnable posted by MyApplication that passes the a field of a rewarded-ad event to
 * UnityAdBridge.onAdRewarded on whichever thread runs it.
 */
package com.dravorio.match.farmstory;

import com.dravorio.match.farmstory.adbridge.UnityAdBridge;

class AdRewardedRunnable implements Runnable {
    final MyApplication application;
    final b.c.a.a.e_2 event;

    AdRewardedRunnable(MyApplication application, b.c.a.a.e_2 event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(this.event.a);
    }
}
